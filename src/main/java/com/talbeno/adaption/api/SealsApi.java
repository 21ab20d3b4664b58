package com.talbeno.adaption.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import vip.myaitalk.myai.network.result.HttpResult;

/**
 * The screen direction the backend assigns to a device model ({"brand_device_num": model} ->
 * data {"direction": "portrait" | "landscape" | "auto"}, no direction when the model is unknown).
 */
public interface SealsApi {
    @POST("/seals/search.php")
    Observable<HttpResult<JsonElement>> search(@Body JsonObject body);
}

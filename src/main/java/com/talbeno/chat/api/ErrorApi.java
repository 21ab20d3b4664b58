/*
 * Retrofit declaration of one POST that sends any object as the request body to the exception-log
 * endpoint.
 */
package com.talbeno.chat.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import vip.myaitalk.myai.network.result.HttpResult;

public interface ErrorApi {

    @POST("/eventlogs/exceptionLog.php")
    Observable<HttpResult<JsonElement>> send(@Body Object object);

}

/*
 * Retrofit service with one form-encoded POST that sends an accessToken and outId and emits the
 * HttpResult-wrapped JSON reply as an RxJava Observable.
 */
package com.talbeno.onekey.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import vip.myaitalk.myai.network.result.HttpResult;

public interface LoginApi {
    @FormUrlEncoded
    @POST("/register/getJwtTokenByRequest.php")
    Observable<HttpResult<JsonElement>> oneKeyLogin(@Field("accessToken") String token, @Field("outId") String outId);
}

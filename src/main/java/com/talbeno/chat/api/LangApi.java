/*
 * Retrofit declarations for translation requests. Two overloads hit the same GET endpoint: one
 * sends only the text, and the other also sends source and target languages as query parameters. A
 * third call posts a JSON body with a Token header to a separate assistant endpoint.
 */
package com.talbeno.chat.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import vip.myaitalk.myai.network.result.HttpResult;

public interface LangApi {
    @GET("/translate/NiuTrans.php")
    Observable<HttpResult<String>> translate(@Query("text") String text);

    @GET("/translate/NiuTrans.php")
    Observable<HttpResult<String>> translate(@Query("text") String text,@Query("from") String from,@Query("to") String to);

    @POST("/assistant/translate.php")
    Observable<HttpResult<JsonElement>> translate2(@Header("Token") String token, @Body Object object);

}

/*
 * Retrofit GET to /ecdict/wordAudio.php that sends the token as a header and the word as a query
 * parameter, and emits an HttpResult wrapping a string.
 */
package com.talbeno.voice.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import vip.myaitalk.myai.network.result.HttpResult;

public interface WordApi {

    @GET("/ecdict/wordAudio.php")
    Observable<HttpResult<String>> getPlayerData(
            @Header("Token") String token,
            @Query("word") String word
    );

}

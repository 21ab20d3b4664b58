/*
 * Retrofit declaration for reporting a task event. It sends a form-encoded POST with the token in
 * the Token header and the member, task, client and device values as fields, and the answer
 * arrives as an Observable of HttpResult wrapping raw JSON.
 */
package com.talbeno.event.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import vip.myaitalk.myai.network.result.HttpResult;

public interface EventApi {

    /**
     * 事件上报
     */
    @FormUrlEncoded
    @POST("/integral/sendTask.php")
    Observable<HttpResult<JsonElement>> reportEvent(@Header("Token") String token,
        @Field("member_id") String memberId,
        @Field("task_id") String taskId,
        @Field("client") String client,
        @Field("device") String device);
}

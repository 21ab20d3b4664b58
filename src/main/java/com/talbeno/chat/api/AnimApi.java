/*
 * Retrofit declaration of a single GET that fetches the animation list as an RxJava Observable.
 */
package com.talbeno.chat.api;

import com.talbeno.chat.anim.AnimBody;

import io.reactivex.Observable;

import retrofit2.http.GET;

import vip.myaitalk.myai.network.result.HttpResult;

public interface AnimApi {
    @GET("/animation/getAnimationList.php")
    Observable<HttpResult<AnimBody>> getAnimationList();
}

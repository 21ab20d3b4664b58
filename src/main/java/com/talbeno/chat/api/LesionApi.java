/*
 * Retrofit declarations for lesson scores, lesson events, upload tokens, vocabulary lookup and
 * collection, chat scripts, classroom materials, version and log reporting, and sentence
 * optimization. Each call returns an RxJava Observable of HttpResult, and the payload type depends
 * on the call. The token reaches the server in one of three ways: as a token query parameter, as a
 * Token header, or as a form field. A new call must therefore match its endpoint's style. The
 * request is only made when the returned Observable is subscribed.
 */
package com.talbeno.chat.api;

import com.talbeno.chat.entity.ScriptBody;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import vip.myaitalk.myai.network.result.HttpResult;

public interface LesionApi {
    @GET("/eventlogs/getScore.php")
    Observable<HttpResult<JsonElement>> getScore(@Query("token") String token, @Query("lesson_id") String lesson_id);

    /**
     * Token, score and lesson id all travel in the query string of a GET.
     */
    @GET("/eventlogs/updateScore.php")
    Observable<HttpResult<JsonElement>> updateScore(@Query("token") String token, @Query("score") String score, @Query("lesson_id") String lesson_id);

    @GET("/eventlogs/lessonEvent.php")
    Observable<HttpResult<JsonElement>> lessonEvent(@Query("token") String token, @Query("type") String type);

    /**
     * The two upload-token calls use separate paths with the same token query parameter, and both
     * return the token as a string payload.
     */
    @GET("/upload/getAppToken.php")
    Observable<HttpResult<String>> getAppToken(@Query("token") String token);

    @GET("/upload/getAppTokenv2.php")
    Observable<HttpResult<String>> getAppTokenV2(@Query("token") String token);

    @GET("/ecdict/wordAudio.php")
    Observable<HttpResult<String>> getPlayerData(@Header("Token") String token, @Query("word") String word, @Query("type") String type);//获取发音数据

    /**
     * The word field is marked encoded, so Retrofit sends the value without escaping it, and the
     * caller must pass a word that is already URL-encoded.
     */
    @FormUrlEncoded
    @POST("/ecdict/wordCollectionsv2.php")
    Observable<HttpResult<JsonElement>> wordCollections(@Header("Token") String token, @Field(value = "word", encoded = true) String word, @Field("member_id") String member_id);//词汇-收藏(V2)

    /**
     * The removal uses HTTP DELETE with every value in the query string, unlike the V2 removal
     * below, which posts a body instead.
     */
    @DELETE("/ecdict/wordCollections.php")
    Observable<HttpResult<JsonElement>> wordDeleteCollections(@Header("Token") String token, @Query("word") String word, @Query("member_id") String member_id);//词汇-取消收藏

    /**
     * This call uses the same pre-encoded word field as the collection call, but here the token
     * goes as a form field rather than a header.
     */
    @FormUrlEncoded
    @POST("/ecdict/wordv2.php")
    Observable<HttpResult<JsonElement>> word(@Field("token") String token, @Field(value = "word", encoded = true) String word, @Field("member_id") String member_id);//获取单词(V2)

    @GET("/chatscript/getScript.php")
    Observable<HttpResult<ScriptBody>> loadScript(@Header("Token") String token, @Query("character_id") String character_id);//获取话术脚本

    @GET("/materials/getMaterialsImages.php")
    Observable<HttpResult<List<String>>> loadMaterial(@Query("token") String token);//获取课堂素材

    @POST("/version/setUpdateVersion.php")
    Observable<HttpResult<JsonElement>> reportAppVersion(@Body JsonObject object);//App版本上报

    @POST("/eventlogs/speakLog.php")
    Observable<HttpResult<JsonElement>> speakLog(@Body JsonObject object);//日志上报

    /**
     * These calls accept any Object as the body, and the configured converter decides how it is
     * serialized.
     */
    @POST("/lesson/lessonStatus.php")
    Observable<HttpResult<JsonElement>> lessonStatus(@Body Object object);//课程状态上报

    @POST("/ecdictv2/phonetic.php")
    Observable<HttpResult<JsonElement>> phonetic(@Body Object object); //词汇发音

    @POST("/ecdictv2/wordCollections.php")
    Observable<HttpResult<JsonElement>> wordCollectionsV2(@Body Object object);//词汇-收藏

    @POST("/ecdictv2/unwordCollections.php")
    Observable<HttpResult<JsonElement>> wordDeleteCollectionsV2(@Body Object object);//词汇-取消收藏

    @POST("/ecdict/sentenceOptimize.php")
    Observable<HttpResult<JsonElement>> apiOptimize(@Header("Token") String token, @Body Object object);//语句优化（句句优化）

    @POST("/ecdict/IntelligentAssistant.php")
    Observable<HttpResult<JsonElement>> apiTeacherOptimize(@Header("Token") String token, @Body Object object);//智能助教（句句优化）
}

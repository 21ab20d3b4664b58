/*
 * Wraps lesson-related HTTP calls: each method builds a LesionApi from the APIClient singleton and
 * hands the call to APIClient.request. The read methods forward the response payload to a
 * ResultCallback. A callback fires only when HttpCompat.isOk accepts the result and the callback
 * is non-null, so a failed or rejected request never calls the caller back at all. The score,
 * evaluation and end-event methods send their data and ignore the response. Lesson values such as
 * lesson_id and material come from LessonInfo.mapParams, so that map must hold them before these
 * calls.
 */
package app.lesson;

import android.text.TextUtils;

import com.talbeno.chat.api.LesionApi;
import com.talbeno.chat.entity.LessonInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import callback.result.ResultCallback;
import logging.Logger2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.request.BodyBuilder;
import vip.myaitalk.myai.network.result.HttpResult;

public class LessonRequestUtil {
    // 获取对应课程得分
    public static void loadScore(LessonInfo info, ResultCallback<Integer> callback) {
        Logger2.log("RequestUtil", "getScore");
        Map<String, String> mapParams = info.mapParams;
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        APIClient.getInstance().request(api.getScore(info.getToken(), mapParams.get("lesson_id"))
                , new OnResultListener<HttpResult<JsonElement>>() {
                    @Override
                    public void onSuccess(HttpResult<JsonElement> result) {
                        if (HttpCompat.isOk(result)) {
                            // 根据 result 来判断是否返回有效
                            JsonElement data = result.data;
                            // Only a primitive payload, such as a bare number, is delivered; an
                            // object or array payload yields no callback.
                            if (data.isJsonPrimitive()) {
                                JsonPrimitive primitive = (JsonPrimitive) data;
                                if (callback != null) {
                                    Logger2.logWith("RequestUtil", "getScore--result-->", primitive.getAsInt());
                                    callback.onResult(primitive.getAsInt());
                                }
                            }
                        }
                    }
                });

    }

    // 获取 AppToken
    public static void fetchAppToken(String appKey, ResultCallback<String> callback) {
        // An empty or null appKey returns at once, without sending a request or calling back.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        APIClient.getInstance().request(api.getAppToken(appKey), new OnResultListener<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (HttpCompat.isOk(result)) {
                    if (callback != null) {
                        callback.onResult(result.data);
                    }
                }
            }
        });

    }


    /**
     * Same flow and guard as fetchAppToken, but through the getAppTokenV2 endpoint.
     */
    public static void fetchAppTokenV2(String appKey, ResultCallback<String> callback) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        APIClient.getInstance().request(api.getAppTokenV2(appKey), new OnResultListener<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (HttpCompat.isOk(result)) {
                    if (callback != null) {
                        callback.onResult(result.data);
                    }
                }
            }
        });
    }


    public static void loadResources(String token, ResultCallback<List<String>> materialCallback) {
        Logger2.log("RequestUtil", "loadMaterial");
        // The log line is written before this check, so an empty token still logs loadMaterial but
        // sends nothing.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        APIClient.getInstance().request(api.loadMaterial(token),
                result -> deliverMaterials(materialCallback, result));
    }

    /**
     * Raw types let the lambda in loadResources pass its result straight through; data is cast to
     * List without checking its element type, so the List<String> that loadResources promises
     * rests on what the server sends.
     */
    public static void deliverMaterials(ResultCallback callback, HttpResult result) {
        if (HttpCompat.isOk(result)) {
            if (callback != null) {
                callback.onResult((List) result.data);
            }
        }
    }

    public static void saveScore(int score, LessonInfo lessonInfo) {
        // A score of 0 counts as nothing to save and sends no request.
        if (Objects.isNull(score) || score == 0) {
            return;
        }
        Logger2.log("RequestUtil", "sendScore");
        Map<String, String> mapParams = lessonInfo.mapParams;
        String token = lessonInfo.getToken();
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        // The score is sent as its decimal string, so 85 becomes "85"; the response is not
        // inspected.
        APIClient.getInstance().request(api.updateScore(token, String.valueOf(score), mapParams.get("lesson_id")),
                new OnResultListener<HttpResult<JsonElement>>() {
                    @Override
                    public void onSuccess(HttpResult<JsonElement> result) {

                    }
                });
    }

    public static void reportEvaluation(int score, int coherenceScore, String content, String voicePath,
                                      LessonInfo info) {
        // content must be non-null because equals is called on it; empty content skips the report.
        if (Objects.isNull(score) || content.equals("")) {
            return;
        }
        Logger2.log("RequestUtil", "sendEvaluation");
        Map<String, String> mapParams = info.mapParams;
        BodyBuilder builder = BodyBuilder.create();
        // The score parameter fills voice_score and coherenceScore fills intent_score; the token
        // comes from the mapParams token entry rather than from getToken() as in the other
        // methods.
        builder.setValue("intent_score", coherenceScore);
        builder.setValue("voice_score", score);
        builder.setValue("voice_result", content);
        builder.setValue("voice_id", voicePath);
        builder.setValue("material_path", mapParams.get("material"));
        builder.setValue("lesson_id", mapParams.get("lesson_id"));
        builder.setValue("token", mapParams.get("token"));

        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);

        APIClient.getInstance().request(api.speakLog(builder.build()),
                new OnResultListener<HttpResult<JsonElement>>() {
                    @Override
                    public void onSuccess(HttpResult<JsonElement> result) {
                    }
                });

    }

    public static void reportEnd(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Logger2.log("RequestUtil", "lessonEnd");
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        // Sends the fixed event name "end" for this token; the response is ignored.
        APIClient.getInstance().request(api.lessonEvent(token, "end"), new OnResultListener<HttpResult<JsonElement>>() {
            @Override
            public void onSuccess(HttpResult<JsonElement> result) {
            }
        });
    }


}

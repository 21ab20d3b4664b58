/*
 * Robolectric tests of the app's REST and SSE client against a local server. Setup sets the
 * BASE_URL system property, rebuilds AppState, initialises RemoteConfig, hands its BASE_URL to
 * AppEnvironment and then drops the cached APIClient, so the client each test gets is created
 * after the URL is in place. The call helper runs a Retrofit Rx Observable through
 * APIClient.request and polls the main looper until onFinish, returning what onSuccess stored. The
 * SSE test waits on a latch released by its "done" event or a failure, then waits for the stream
 * to become inactive and checks the shared client's connection pool.
 */
package app.network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbeno.chat.api.LesionApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.AppState;
import app.db.DatabaseHelper;
import app.env.AppEnvironment;
import config.RemoteConfig;
import event.ChatEventHandler;
import io.reactivex.Observable;
import retrofit2.http.GET;
import sse.Activatable;
import stub.server.LocalServer;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.request.BodyBuilder;
import vip.myaitalk.myai.network.result.HttpResult;

/**
 * The app's REST and SSE layer (APIClient -> OkHttpClientImpl -> RetrofitApiClient, requestSSE)
 * against the local server, with BASE_URL taken from RemoteConfig as the app's start does.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private LocalServer server;

    /** A path the server does not serve. */
    interface MissingApi {
        @GET("/no/such/endpoint.php")
        Observable<HttpResult<JsonElement>> missing();
    }

    @Before
    public void setUp() {
        server = LocalServer.start(0);
        System.setProperty("myai.BASE_URL", server.baseUrl());
        DatabaseHelper.instance = null;
        new AppState.Builder().setApplication(RuntimeEnvironment.getApplication()).build();
        RemoteConfig.init(RuntimeEnvironment.getApplication());
        AppEnvironment.setBaseUrl(RemoteConfig.getInstance().getString("BASE_URL", ""));
        // The client is dropped after AppEnvironment has the URL, so the next getInstance builds
        // against this server.
        APIClient.unInstance();
    }

    @After
    public void tearDown() {
        System.clearProperty("myai.BASE_URL");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns null when the call finishes without onSuccess. The wait ends only in onFinish, after
     * whatever success or failure callback came first.
     */
    private <T> HttpResult<T> call(Observable<HttpResult<T>> call) throws InterruptedException {
        AtomicReference<HttpResult<T>> result = new AtomicReference<>();
        // Shared between the callback and the polling loop, so an atomic holder is used.
        AtomicReference<Boolean> finished = new AtomicReference<>(false);
        APIClient.getInstance().request(call, new OnResultListener<HttpResult<T>>() {
            @Override
            public void onSuccess(HttpResult<T> r) {
                result.set(r);
            }

            @Override
            public void onFinish() {
                finished.set(true);
            }
        });
        await(finished::get);
        return result.get();
    }

    @Test
    public void restCallsReturnTheServersAnswer() throws Exception {
        String token = server.issueToken("1001");
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);

        // updateScore stores 7 for lesson 101 under this token, and getScore reads it back. The
        // server's own store is checked too, so the value really went to the server and back.
        assertTrue(HttpCompat.isOk(call(api.updateScore(token, "7", "101"))));
        HttpResult<JsonElement> score = call(api.getScore(token, "101"));

        assertTrue(HttpCompat.isOk(score));
        // The data is a JsonElement; getAsInt reads it as a number.
        assertEquals(7, score.getData().getAsInt());
        assertEquals(Integer.valueOf(7), server.storedScore(token, "101"));
    }

    @Test
    public void anUnknownTokenGivesTheTokenError() throws Exception {
        LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
        // A token the server never issued, so the request fails with the token error.
        JsonObject body = BodyBuilder.create().setValue("token", "never-issued").setValue("text", "apple")
                .setValue("member_id", "1001").build();

        HttpResult<JsonElement> result = call(api.phonetic(body));

        assertFalse(HttpCompat.isOk(result));
        assertTrue(HttpCompat.isTokenError(result));
        // the server's "User token expired!" is not shown as it is
        assertFalse(result.getMessage().isEmpty());
        // The raw message is not empty, yet formatMessage turns this result into an empty string.
        assertEquals("", APIClient.formatMessage(result));
    }

    @Test
    public void aFailedRequestReachesOnFailThenOnFinish() throws Exception {
        MissingApi api = APIClient.getInstance().buildRxApi(MissingApi.class);
        AtomicReference<ErrorInfo> error = new AtomicReference<>();
        AtomicReference<Boolean> finished = new AtomicReference<>(false);
        AtomicReference<Boolean> succeeded = new AtomicReference<>(false);

        APIClient.getInstance().request(api.missing(), new OnResultListener<HttpResult<JsonElement>>() {
            @Override
            public void onSuccess(HttpResult<JsonElement> r) {
                succeeded.set(true);
            }

            @Override
            public void onFail(ErrorInfo e) {
                error.set(e);
            }

            @Override
            public void onFinish() {
                // Set to whether onFail has already run. A finish without a failure keeps the
                // await loop going until it times out, so the test also checks that onFail comes
                // before onFinish.
                finished.set(error.get() != null);
            }
        });
        await(finished::get);

        assertFalse(succeeded.get());
        // The failure's code carries the HTTP status.
        assertEquals(404, error.get().code);
    }

    @Test
    public void anSseStreamArrivesChunkByChunk() throws Exception {
        String token = server.issueToken("1001");
        // Appended from the stream's callback; reading it after the latch's await sees every
        // append made before countDown.
        StringBuilder text = new StringBuilder();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", token);
        headers.put("Accept", "text/event-stream");
        JsonObject body = BodyBuilder.create().setValue("text", "good milk").build();

        // Posts the body with the Token and event-stream headers to the path and returns a handle
        // whose isActive tells whether the stream is still open.
        Activatable request = APIClient.getInstance().requestSSE("/assistant/translateV2.php", headers, body,
                new ChatEventHandler() {
                    @Override
                    public void onOpen() {
                    }

                    @Override
                    public void onEvent(String id, String type, String data) {
                        // "pb" events carry JSON whose text field is appended in arrival order;
                        // "done" releases the latch. onFailure also releases it, so the wait ends
                        // either way and the failure is checked to be null.
                        if ("pb".equals(type)) {
                            text.append(com.google.gson.JsonParser.parseString(data).getAsJsonObject()
                                    .get("text").getAsString());
                        } else if ("done".equals(type)) {
                            done.countDown();
                        }
                    }

                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        failure.set(error);
                        done.countDown();
                    }
                });

        assertNotNull(request);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(null, failure.get());
        // the server glosses each word from its word list
        assertEquals("好的 牛奶", text.toString());
        // The "done" event can arrive before the stream has closed, so the test polls isActive for
        // up to 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (request.isActive() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertFalse(request.isActive());
        // the stream went over the app's one client, whose pool keeps its connection for the next call
        assertEquals(1, APIClient.getInstance().getOkHttpClient().connectionPool().connectionCount());
    }
}

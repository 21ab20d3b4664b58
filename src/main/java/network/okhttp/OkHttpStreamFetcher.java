/*
 * Supplies Glide with image bytes fetched over OkHttp. loadData copies the GlideUrl's address and
 * headers into a request and enqueues it, with this object as OkHttp's callback; onResponse or
 * onFailure then reports to the Glide callback saved in loadData. The response body and stream are
 * kept in fields so cleanup can close them, and the pending call is kept so cancel can abort it.
 */
package network.okhttp;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.load.model.GlideUrl;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {

    public final Call.Factory callFactory;
    public final GlideUrl urlProvider;
    public InputStream stream;
    public ResponseBody responseBody;
    public DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * Volatile because cancel may run on a different thread from the one where loadData assigns
     * it.
     */
    public volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.callFactory = client;
        this.urlProvider = url;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> dataCallback) {
        Request.Builder url = new Request.Builder().url(urlProvider.toStringUrl());

        for (Map.Entry<String, String> entry : urlProvider.getHeaders().entrySet()) {
            url.addHeader(entry.getKey(), entry.getValue());
        }


        Request build = url.build();
        // The Glide callback is stored before enqueue so it is in place when OkHttp's response
        // arrives on its own thread.
        this.callback = dataCallback;
        call = this.callFactory.newCall(build);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call failedCall, IOException exception) {
        // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("OkHttpFetcher", 3)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", exception);
        }
        callback.onLoadFailed(exception);
    }

    @Override
    public void onResponse(Call responseCall, Response response) {
        // The body is kept even for an error status so cleanup still closes it.
        responseBody = response.body();
        if (response.isSuccessful()) {
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
            return;
        }
        // Non-2xx statuses, e.g. 404, become an HttpException carrying the status message and
        // code.
        callback.onLoadFailed(new HttpException(response.message(), response.code()));
    }
}

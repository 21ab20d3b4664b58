/*
 * Forwards each OkHttp SSE callback to an optional ChatEventHandler and records in the active flag
 * whether the stream has ended. active starts true and turns false on close or failure. check
 * therefore answers true until one of those arrives, including before onOpen. The flag is
 * volatile, so a read from another thread sees the change.
 */
package app.network.sse;

import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import event.ChatEventHandler;

/**
 * Liveness guard of one SSE stream: passes the stream's callbacks to the handler and tells
 * (check) whether the stream is still connecting or open.
 */
public class Guard extends EventSourceListener {
    public final ChatEventHandler handler;
    public volatile boolean active = true;

    public Guard(ChatEventHandler handler) {
        this.handler = handler;
    }

    public boolean check() {
        return active;
    }

    @Override
    public void onOpen(EventSource eventSource, Response response) {
        if (handler != null) handler.onOpen();
    }

    @Override
    public void onEvent(EventSource eventSource, String id, String type, String data) {
        if (handler != null) handler.onEvent(id, type, data);
    }

    @Override
    public void onClosed(EventSource eventSource) {
        active = false;
        if (handler != null) handler.onClosed();
    }

    @Override
    public void onFailure(EventSource eventSource, Throwable t, Response response) {
        active = false;
        // The handler always receives a non-null error. Without a throwable, one is built from the
        // response, such as "HTTP 401", or the text "closed" when there is no response.
        if (handler != null) {
            handler.onFailure(t != null ? t : new java.io.IOException(response == null ? "closed"
                    : "HTTP " + response.code()));
        }
    }
}

/*
 * Pairs an OkHttp server-sent-event source with a liveness guard. The holder reports itself active
 * only while that guard is non-null and its check passes.
 */
package app.network.retrofit;

import okhttp3.sse.EventSource;

import sse.Activatable;

import app.network.sse.Guard;

/**
 * 包含事件源&&存活哨兵的持有者
 */

public class EventSourceHolder implements Activatable {

    public final EventSource source;
    public final Guard guard;//存活哨兵
    public EventSourceHolder(EventSource source, Guard guard) {
        this.source = source;
        this.guard = guard;
    }

    @Override
    public boolean isActive() {
        if(guard!=null){
            return guard.check();
        }
        return false;
    }
}

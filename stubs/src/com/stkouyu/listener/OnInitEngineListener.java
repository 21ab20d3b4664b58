// Stand-in for the stkouyu voice-evaluation SDK (not served): the engine's init callbacks.
package com.stkouyu.listener;

public interface OnInitEngineListener {

    void onStartInitEngine();

    void onInitEngineSuccess();

    void onInitEngineFailed(String reason);
}

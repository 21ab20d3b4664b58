// Stand-in for the stkouyu voice-evaluation SDK (not served): playback of the last recording.
package com.stkouyu.listener;

public interface OnPlayerListener {

    void onPlayStart();

    void onPlayEnd();

    void onPlayStartFail(String reason);
}

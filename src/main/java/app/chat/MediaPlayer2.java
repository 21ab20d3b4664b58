/*
 * Extends PlayerLifecycle with URL playback, setting a source and comparing it by url and play
 * type, a listener hook, and a prepare step that reports through ResultCallback<Void>.
 */
package app.chat;

import app.chat2.MessageListener;
import callback.result.ResultCallback;

public interface MediaPlayer2 extends PlayerLifecycle {
    void playUrl(String url, String type);

    void prepare(ResultCallback<Void> callback);

    void setSource(String source, String playType);

    void setPlayerListener(MessageListener listener);

    boolean isSameSource(String url, String playType);
}

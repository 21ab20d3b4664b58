/*
 * Declares the chat transport: joining with a MessageListener, sending text and audio files,
 * pausing, resuming, closing, and wiring a ChatCallback and Android Handler. Its two default
 * methods get TLS material from the Hades singleton: a password looked up by passwordKey turned
 * into a String, and the CA certificate bytes.
 */
package app.chat2;

import android.os.Handler;

import com.talbeno.hades.Hades;

import java.io.File;

import app.chat.ChatBridge;

public interface ChatClient {

    public static final byte[] passwordKey = {};

    default char[] getPassword2() {
        String s = new String(passwordKey);
        return Hades.getInstance().getPassword(s);
    }

    default byte[] getCaCertificate() {
        return Hades.getInstance().getCAData();
    }

    void connect(MessageListener listener);

    void pause();

    void resume();

    void setParam(String key, Object value);

    void destroy();

    void setCallback(ChatCallback callback);

    void setMediaPlaying(boolean mHeartbeatFilter);

    void send(String text);

    void sendAudio(String userID, File videoFile, double gain);

    void markStopped();

    void close(String Reason);

    boolean isConnected();

    void setHandler(Handler handler);

    ChatBridge getSettings();

}

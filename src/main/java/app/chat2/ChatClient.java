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

    void joinChannel(MessageListener listener);

    void pause();

    void resume();

    void setOption(String key, Object value);

    void destroy();

    void setCallback(ChatCallback callback);

    void setHeartbeatFilter(boolean mHeartbeatFilter);

    void send(String text);

    void sendFile(String userID, File videoFile, double gain);

    void leaveChannel();

    void exitChannel(String Reason);

    boolean isConnected();

    void setHandler(Handler handler);

    ChatBridge getAudioProcessor();

}

// Stand-in for the Aliyun push SDK (not served): the channel-state listener holder.
package com.alibaba.sdk.android.push;

public interface PushControlService {
    void setConnectionChangeListener(ConnectionChangeListener listener);

    interface ConnectionChangeListener {
        void onConnect();

        void onDisconnect(String code, String message);
    }
}

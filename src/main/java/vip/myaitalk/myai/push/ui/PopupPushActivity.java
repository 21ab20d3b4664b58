/*
 * Popup activity whose onSysNoticeOpened callback receives a notification open. It logs the title,
 * summary and extras, then on the UI thread hands the event to AppState.helper.handlePushOpened
 * and closes itself.
 */
package vip.myaitalk.myai.push.ui;

import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

import app.AppState;

import logging.Logger2;

public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 自定义小米弹窗的点击事件
     */
    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Logger2.log("PopupPushActivity", "OnMiPushSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extMap);
        // Only a non-null extras map leads to the handler call and to finish.
        if (extMap != null) {
            String msg = extMap.get("msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception from the handler is printed and swallowed, so finish still
                    // runs.
                    try {
                        AppState.helper.handlePushOpened();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
        }
    }
}

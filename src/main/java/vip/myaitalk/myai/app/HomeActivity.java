package vip.myaitalk.myai.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.talbeno.chat.app.ChatTalkActivity;
import com.talbeno.chat.entity.LessonInfo;
import com.talbeno.hybrid.app.AppWebActivity;

import app.updater.VersionChecker;

import logging.Logger2;
import vip.myaitalk.myai.updater.AppUpdaterCompat;

/**
 * The hybrid home: AppWebActivity on the H5 home link (LaunchUrlProvider: the HomeLinkCache link,
 * else LAUNCH_URL) with the JS plugins of the PluginRegistry. When a lesson ends, its page
 * (the "url" of the local broadcast "chat_talk_end_action") opens here.
 */
public class HomeActivity extends AppWebActivity {

    public static final String ACTION_TALK_END = "chat_talk_end_action";

    public final BroadcastReceiver talkEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("url");
            Logger2.logText(logTag, "talk end url-->", url);
            if (!TextUtils.isEmpty(url) && webView != null) {
                webView.loadUrl(url);
            }
        }
    };

    /**
     * The page opens a lesson with window.lesson.open(JSON of the LessonInfo: url, teaName,
     * teaAvatar, stuName, stuAvatar, coursewareTitle, language, isVideo).
     */
    public final Object lessonStarter = new Object() {
        @JavascriptInterface
        public void open(String lessonJson) {
            Logger2.logText(logTag, "open lesson-->", lessonJson);
            LessonInfo info = JSON.parseObject(lessonJson, LessonInfo.class);
            Intent intent = new Intent(HomeActivity.this, ChatTalkActivity.class);
            intent.putExtra("data", info);
            startActivity(intent);
        }
    };

    @Override
    public void setupHook() {
        LocalBroadcastManager.getInstance(this).registerReceiver(talkEndReceiver, new IntentFilter(ACTION_TALK_END));
        webView.addJavascriptInterface(lessonStarter, "lesson");
        AppUpdaterCompat.launch(this, VersionChecker.class);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(talkEndReceiver);
        super.onDestroy();
    }
}

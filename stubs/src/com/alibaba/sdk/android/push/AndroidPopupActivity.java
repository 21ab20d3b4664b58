// Stand-in for the Aliyun push SDK (not served): the vendor-channel popup activity, which reads
// the opened notification from its intent extras (title, summary, extraMap as JSON).
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String ext = intent.getStringExtra("extraMap");
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                ext == null ? null : MessageReceiver.toMap(ext));
    }

    public abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}

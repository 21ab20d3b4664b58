/*
 * Registers itself on an activity for the audio-becoming-noisy broadcast, which is sent when
 * output such as headphones is unplugged. onReceive only logs what arrives: the optional "state"
 * extra for that action, or the headset state for a Bluetooth connection change. register and
 * unregister are meant to be called in pairs with the same activity, and both swallow framework
 * errors.
 */
package com.talbeno.chat.media;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import logging.Logger2;

public class MediaReceiver extends BroadcastReceiver {
    public String tag = "MediaReceiver";

    public void register(Activity activity) {
        Logger2.log(tag, "register");
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            // Only ACTION_AUDIO_BECOMING_NOISY is added to the filter, so that is the only action
            // this registration asks for.
            activity.registerReceiver(this, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(Activity activity) {
        Logger2.log(tag, "unregister");
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught and printed here.
            activity.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.logText(tag, "Action-->", action);

        try {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // 拔出耳机,声音会从扬声器播出来
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 2);
                    Logger2.logValue(tag, "state-->", state);
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                Logger2.log(tag, "HEADSET STATE -> " + state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.talbeno.permission.basis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import model.ColorItem;

/**
 * One permission request: what to ask for, the texts and styles of its dialogs and the callback.
 * It goes to PermissionActivity as an Intent extra; the callback stays in this process (it is
 * handed over by a key, since callbacks hold their caller).
 */
public class Config implements Parcelable {
    private static final Map<Integer, PermissionCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_KEY = new AtomicInteger(1);

    public List<ColorItem> checkPermissions;
    public PermissionCallback callback;
    /** shown in the dialogs; empty = the app's label */
    public String title;
    /** the explanation text; empty = m_permission_dialog_msg */
    public String message;
    /** -1 = the default style (MPermissionDefaultNormalStyle) */
    public int styleResId = -1;
    /** -1 = the window's own animations */
    public int animStyleId = -1;

    public Config() {
    }

    @SuppressWarnings("unchecked")
    protected Config(Parcel in) {
        checkPermissions = (List<ColorItem>) in.readSerializable();
        title = in.readString();
        message = in.readString();
        styleResId = in.readInt();
        animStyleId = in.readInt();
        callback = CALLBACKS.remove(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(checkPermissions == null ? null : new ArrayList<>(checkPermissions));
        dest.writeString(title);
        dest.writeString(message);
        dest.writeInt(styleResId);
        dest.writeInt(animStyleId);
        int key = 0;
        if (callback != null) {
            key = NEXT_KEY.getAndIncrement();
            CALLBACKS.put(key, callback);
        }
        dest.writeInt(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}

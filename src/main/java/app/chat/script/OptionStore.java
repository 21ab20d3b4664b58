/*
 * Keeps per-character option strings in a private SharedPreferences file named from a fixed
 * prefix, the app environment and the character id. Values passed to put are only staged in
 * pendingOptions. commit copies them into the preferences and then fires the callback that loadAll
 * stored, so loadAll has to run first for that callback to fire. Booleans are stored as the
 * strings "1" and "0".
 */
package app.chat.script;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.chat.KeyValueStore;
import app.env.AppEnvironment;

import callback.result.ResultCallback;

import text.StringUtils;

import logging.Logger2;

public class OptionStore implements KeyValueStore {

    public final SharedPreferences prefs;
    public final ArrayMap<String, String> pendingOptions = new ArrayMap<>();
    public ResultCallback<Void> commitCallback;

    public OptionStore(Context context, String characterId) {
        prefs = context.getSharedPreferences(
            StringUtils.concat("USER_OPTION_", AppEnvironment.getEnv(), characterId), Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {

        // The default is turned into the same "1"/"0" form, so a missing key returns defValue. Any
        // stored string other than "1" reads as false.
        String prefValue = defValue ? "1" : "0";
        prefValue = prefs.getString(name, prefValue);

        return TextUtils.equals(prefValue, "1") ? true : false;
    }

    @Override
    public String get(String name, String defValue) {
        return prefs.getString(name, defValue);
    }

    @Override
    public void put(String name, String value) {

        // A null or empty name or value is dropped without being staged.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            Logger2.logStrings("OptionEvent", "name-->", name, " value=", value);
            pendingOptions.put(name, value);
        }
    }

    @Override
    public boolean isOn(String name) {

        boolean exists = false;

        // A missing key falls back to "1", so an option that was never written counts as on.
        String prefValue = "1";
        prefValue = prefs.getString(name, prefValue);

        if (TextUtils.equals(prefValue, "1")) {
            exists = true;
        }

        return exists;
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void commit() {

        Logger2.log("OptionEvent", "commit");

        if (!pendingOptions.isEmpty()) {
            SharedPreferences.Editor configEditor = prefs.edit();

            for (String name : pendingOptions.keySet()) {
                configEditor.putString(name, pendingOptions.get(name));
            }
            // commit() writes synchronously, so the stored values are already in place when the
            // callback below runs.
            configEditor.commit();
        }

        if (commitCallback != null) {
            commitCallback.onResult(null);
        }
    }

    @Override
    public void loadAll(ResultCallback<Void> onComplete) {

        commitCallback = onComplete;
    }

}

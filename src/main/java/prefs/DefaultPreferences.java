/*
 * Every typed value is stored and read back as text: getInt, getBoolean and getFloat parse what
 * getString returns, so all keys share KeyValueTable. The FromFile reads go to a separate
 * SharedPreferences file and never see what putString writes. apply itself writes nothing; it only
 * calls each registered listener's onChanged.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.AppState;
import app.db.KeyValueTable;
import config.PreferenceListener;

/**
 * The app's preferences, kept in the database's key-value table (KeyValueTable); the FromFile
 * reads look in the SharedPreferences file of that name. Listeners are told on apply().
 */
public class DefaultPreferences implements Preferences {

    /**
     * Copy-on-write, so apply iterates a snapshot and a listener may register during onChanged
     * without a ConcurrentModificationException.
     */
    public final List<PreferenceListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public int getInt(String key, int def) {
        try {
            // The default goes in as text and is parsed like a stored value; stored text that
            // isn't an integer, such as "12a", gives def.
            return Integer.parseInt(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        // Anything other than "true" in any letter case reads as false, even when def is true.
        return Boolean.parseBoolean(getString(key, String.valueOf(def)).trim());
    }

    @Override
    public float getFloat(String key, float def) {
        try {
            return Float.parseFloat(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String getString(String key, String def) {
        return KeyValueTable.getInstance().getValue(key, def);
    }

    @Override
    public void putString(String key, String value) {
        KeyValueTable.getInstance().putValue(key, value);
    }

    @Override
    public void del(String key) {
        KeyValueTable.getInstance().deleteByKey(key);
    }

    @Override
    public void registerListener(PreferenceListener preferenceListener) {
        if (preferenceListener != null) {
            // Nulls are dropped; the same listener added twice is called twice per apply.
            listeners.add(preferenceListener);
        }
    }

    public SharedPreferences file(String filename) {
        return AppState.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    @Override
    public float getFloatFromFile(String filename, String key, float def) {
        return file(filename).getFloat(key, def);
    }

    @Override
    public boolean getBooleanFromFile(String filename, String key, boolean def) {
        return file(filename).getBoolean(key, def);
    }

    @Override
    public String getStringFromFile(String filename, String key, String def) {
        return file(filename).getString(key, def);
    }

    @Override
    public void apply() {
        for (PreferenceListener listener : listeners) {
            listener.onChanged();
        }
    }
}

package web;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.AppState;

/**
 * The H5 home link. RemoteConfig hands its candidates (the network link first, then the
 * built-in compat link) to add(); apply() takes the first one and keeps it in the app's
 * preferences, where load() finds it again on a later launch.
 */
public class HomeLinkCache {

    public static final String KEY = "_home_link";
    public static HomeLinkCache instance;

    public final List<String> candidates = new ArrayList<>();
    public volatile String link;

    public static synchronized HomeLinkCache getInstance() {
        if (instance == null) {
            instance = new HomeLinkCache();
        }
        return instance;
    }

    public synchronized void add(String candidate) {
        if (!TextUtils.isEmpty(candidate) && !candidates.contains(candidate)) {
            candidates.add(candidate);
        }
    }

    /**
     * The first candidate becomes the home link; with none, the link stays as it was.
     */
    public synchronized void apply() {
        if (candidates.isEmpty()) {
            return;
        }
        link = candidates.get(0);
        candidates.clear();
        if (AppState.provider != null) {
            AppState.provider.putString(KEY, link);
        }
    }

    /**
     * Reads the link kept by an earlier apply(), unless one was applied since the start.
     */
    public synchronized void load() {
        if (link == null && AppState.provider != null) {
            String saved = AppState.provider.getString(KEY, null);
            if (!TextUtils.isEmpty(saved)) {
                link = saved;
            }
        }
    }

    public String getLink() {
        return link;
    }
}

/*
 * Base for storage managers: gathers extra folder names passed to createFolder and returns them,
 * followed by four fixed names, as the folder list subclasses create. Two helpers concatenate
 * values into a path string.
 */
package storage;

import android.content.Context;
import android.text.TextUtils;

import bridge.StringChannel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStorageManager implements StringChannel {

    public List<String> extraDirs = new ArrayList<>();
    public Context context;

    public BaseStorageManager(Context context) {
        this.context = context;
    }

    @Override
    public void createFolder(String path) {
        // Null or empty names are ignored; duplicates are kept.
        if (!TextUtils.isEmpty(path)) {
            this.extraDirs.add(path);
        }
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Builds a new list on each call with extras first, e.g. extras ["model"] give model, image,
     * log, temp, thumb.
     */
    public List<String> getDefaultDirs() {
        List<String> dirs = new ArrayList<>();
        if (this.extraDirs != null && !this.extraDirs.isEmpty()) {
            dirs.addAll(this.extraDirs);
        }
        dirs.add("image");
        dirs.add("log");
        dirs.add("temp");
        dirs.add("thumb");
        return dirs;
    }

    /**
     * Null elements are skipped, so joinObjects("a", null, "/") gives "a/".
     */
    public String joinObjects(Object... values) {
        StringBuffer buffer = new StringBuffer();
        if (values != null) {
            for (Object obj : values) {
                if (obj != null) {
                    buffer.append(obj);
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Unlike joinObjects, a null element is appended as the text null.
     */
    public String joinStrings(String... values) {
        StringBuffer buffer = new StringBuffer();
        if (values != null) {
            for (String str : values) {
                buffer.append(str);
            }
        }
        return buffer.toString();
    }
}

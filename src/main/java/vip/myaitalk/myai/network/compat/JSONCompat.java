/*
 * Null-tolerant readers for fields of Gson JsonObject and org.json JSONObject. Each returns the
 * given default, or zero or null for the shorter overloads, when the object is null or lacks the
 * key. Only the org.json overloads catch conversion errors and fall back to the default; the Gson
 * overloads let conversion exceptions reach the caller.
 */
package vip.myaitalk.myai.network.compat;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import org.json.JSONObject;

@Keep
public class JSONCompat {
    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        // A key that exists but holds an unconvertible value is logged and yields the default, the
        // same as a missing key.
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getBoolean(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static double getDouble(JsonObject jsonObject,String key) {
        if (jsonObject == null) return 0D;
        // Delegates with 0 as the default.
        return getDouble(jsonObject, key, 0D);
    }

    public static double getDouble(JsonObject jsonObject, String key, double defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            // Not wrapped in a try, so a present key whose value cannot convert to a number throws
            // to the caller.
            return jsonObject.get(key).getAsDouble();
        }
        return defaultValue;
    }

    public static int getInt(JsonObject jsonObject, String key) {
        if (jsonObject == null) return 0;
        return getInt(jsonObject, key, 0);
    }

    public static int getInt(JsonObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            // Same as the double case: a present but non-numeric value throws instead of returning
            // the default.
            return jsonObject.get(key).getAsInt();
        }
        return defaultValue;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            try {
                // A failure here is caught, so a value that cannot be read as an int falls back to
                // the default.
                return jsonObject.getInt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static double getLong(JsonObject jsonObject, String key) {
        // A missing key or a null object yields 0.
        return getLong(jsonObject, key, 0L);
    }

    public static double getLong(JsonObject jsonObject, String key, long defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsLong();
        }
        return defaultValue;
    }

    public static short getShort(JsonObject jsonObject, String key) {
        if (jsonObject == null) return 0;
        return getShort(jsonObject, key, (short) 0);
    }

    public static short getShort(JsonObject jsonObject, String key, short defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            // Narrowing to short happens inside Gson's conversion; no range check is done here.
            return jsonObject.get(key).getAsShort();
        }
        return defaultValue;
    }

    public static String getString(JsonObject jsonObject, String key) {
        if (jsonObject == null) return null;
        // Passes null as the default, so a missing key yields null rather than an empty string.
        return getString(jsonObject, key, null);
    }

    public static String getString(JsonObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsString();
        }
        return defaultValue;
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (jsonObject.has(key)) {
            try {
                // Read errors are caught and logged, and the default is returned in their place.
                return jsonObject.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}

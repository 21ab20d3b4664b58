/*
 * Fluent wrapper around one Gson JsonObject: each setValue adds a property and returns the same
 * builder, and build hands back that object itself.
 */
package vip.myaitalk.myai.network.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds the JSON body of a POST request.
 */
public class BodyBuilder {
    public final JsonObject body = new JsonObject();

    public static BodyBuilder create() {
        return new BodyBuilder();
    }

    public BodyBuilder setValue(String key, String value) {
        // JsonObject keeps one value per key, so the last value set for a key wins.
        body.addProperty(key, value);
        return this;
    }

    public BodyBuilder setValue(String key, int value) {
        body.addProperty(key, value);
        return this;
    }

    public BodyBuilder setValue(String key, JsonElement value) {
        body.add(key, value);
        return this;
    }

    public JsonObject build() {
        // Later setValue calls on this builder still change the object returned here.
        return body;
    }
}

/*
 * Serializes the type, count and interval of a ThreadDelayConfig to and from a JSONObject through
 * the JsonParser2 casts. Reading skips a null object and sets each absent key to 0; writing leaves
 * out every field that is 0, so a round trip keeps the values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadDelayConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadDelayConfigJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((ThreadDelayConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ThreadDelayConfig) model, json);
    }

    private static void applyJson(ThreadDelayConfig config, JSONObject json) {
        if (json == null) {
            return;
        }
        config.type = json.optInt(StringDecoder.decode("", ""));
        config.count = json.optInt(StringDecoder.decode("", ""));
        // interval is read with optLong so values past the int range survive; type and count are
        // ints.
        config.interval = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(ThreadDelayConfig config, JSONObject json) {
        // When the caller passes null a new object is built and returned; otherwise keys are added
        // to the caller's object.
        if (json == null) {
            json = new JSONObject();
        }
        if (config.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.type);
        }
        if (config.count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.count);
        }
        if (config.interval != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.interval);
        }
        return json;
    }
}

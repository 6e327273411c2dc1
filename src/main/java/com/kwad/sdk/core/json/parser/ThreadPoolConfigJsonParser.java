/*
 * Maps a ThreadPoolConfig (a name, int sizes, priority, threshold and mode, and long keep-alive,
 * delay, interval and timeout values) to and from a JSONObject through the JsonParser2 casts.
 * applyJson overwrites every field on each call, so keys absent from the input reset fields to 0
 * or "" instead of keeping earlier values. toJson writes only non-zero numbers and a non-empty
 * name, and the reader turns the omitted ones back into the same 0 and "" defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadPoolConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadPoolConfigJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((ThreadPoolConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ThreadPoolConfig) model, json);
    }

    private static void applyJson(ThreadPoolConfig config, JSONObject json) {
        if (json == null) {
            return;
        }
        config.name = json.optString(StringDecoder.decode("", ""));
        // optString gives a JSON null name as "null"; it is stored as "" so that writing does not
        // emit the text null.
        if (JSONObject.NULL.toString().equals(config.name)) {
            config.name = "";
        }
        // optInt also converts numeric strings and truncates doubles, so a value of 4.7 gives 4;
        // anything else yields 0.
        config.coreSize = json.optInt(StringDecoder.decode("", ""));
        config.maxSize = json.optInt(StringDecoder.decode("", ""));
        config.queueSize = json.optInt(StringDecoder.decode("", ""));
        config.priority = json.optInt(StringDecoder.decode("", ""));
        // The four time-like fields use optLong, so a value above Integer.MAX_VALUE, such as
        // 3000000000, is kept whole.
        config.keepAliveTime = json.optLong(StringDecoder.decode("", ""));
        config.delayTime = json.optLong(StringDecoder.decode("", ""));
        config.interval = json.optLong(StringDecoder.decode("", ""));
        config.threshold = json.optInt(StringDecoder.decode("", ""));
        config.timeout = json.optLong(StringDecoder.decode("", ""));
        config.mode = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(ThreadPoolConfig config, JSONObject json) {
        if (json == null) {
            // Passing an existing object appends keys to it and returns that same object.
            json = new JSONObject();
        }
        String name = config.name;
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.name);
        }
        // Each numeric field is skipped only when it is 0; negative values are still written.
        if (config.coreSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.coreSize);
        }
        if (config.maxSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.maxSize);
        }
        if (config.queueSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.queueSize);
        }
        if (config.priority != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.priority);
        }
        if (config.keepAliveTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.keepAliveTime);
        }
        if (config.delayTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.delayTime);
        }
        if (config.interval != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.interval);
        }
        if (config.threshold != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.threshold);
        }
        if (config.timeout != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.timeout);
        }
        if (config.mode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.mode);
        }
        return json;
    }
}

/*
 * Converts a CacheInfo record (key, size, creation and expiry times, path) to and from a
 * JSONObject, with the JsonParser2 overrides casting the model and delegating to static helpers.
 * Reading ignores a null object, defaults missing numbers to 0 and maps a JSON null key or path to
 * an empty string; writing drops 0 numbers and null or empty strings, so a read after a write
 * restores those same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.cache.model.CacheInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CacheInfoJsonParser2 implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((CacheInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((CacheInfo) model, json);
    }

    private static void applyJson(CacheInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.key = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null; comparing with
        // JSONObject.NULL.toString() catches that and stores "" instead.
        if (JSONObject.NULL.toString().equals(info.key)) {
            info.key = "";
        }
        info.size = json.optLong(StringDecoder.decode("", ""));
        info.createTime = json.optLong(StringDecoder.decode("", ""));
        info.expireTime = json.optLong(StringDecoder.decode("", ""));
        info.path = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.path)) {
            info.path = "";
        }
    }

    private static JSONObject toJson(CacheInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String key = info.key;
        // Null and empty keys are both left out, and either one reads back as "".
        if (key != null && !key.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.key);
        }
        if (info.size != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.size);
        }
        if (info.createTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.createTime);
        }
        if (info.expireTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.expireTime);
        }
        String path = info.path;
        if (path != null && !path.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.path);
        }
        return json;
    }
}

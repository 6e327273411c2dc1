/*
 * Converts a LocalSplashInfo to and from JSON through a cast-and-delegate pair, storing one long
 * and one int under decoded keys. A null JSON leaves the model untouched. Missing keys read as 0,
 * and zero fields are not written, so they also read back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LocalSplashInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        readFields((com.kwad.components.ad.splashscreen.local.LocalSplashInfo) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((com.kwad.components.ad.splashscreen.local.LocalSplashInfo) om, json);
    }

    private static void readFields(com.kwad.components.ad.splashscreen.local.LocalSplashInfo om, JSONObject json) {
        if (json == null) {
            return;
        }
        om.recordTime = json.optLong(StringDecoder.decode("", ""));
        om.showCount = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(com.kwad.components.ad.splashscreen.local.LocalSplashInfo om, JSONObject json) {
        // Writing into a passed object adds keys to it and returns that same instance.
        JSONObject json2 = json == null ? new JSONObject() : json;
        if (om.recordTime != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.recordTime);
        }
        if (om.showCount != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.showCount);
        }
        return json2;
    }
}

/*
 * Reads and writes SplashExtraDataImpl's three disable flags under decoded keys, with parseJson
 * and toJson casting and delegating. Each flag is read through optBoolean, so a missing key, or a
 * value that is neither a boolean nor the text "true" or "false", gives false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashExtraDataImplJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        readFields((SplashExtraDataImpl) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((SplashExtraDataImpl) om, json);
    }

    private static void readFields(SplashExtraDataImpl om, JSONObject json) {
        if (json == null) {
            return;
        }
        om.disableShake = json.optBoolean(StringDecoder.decode("", ""));
        om.disableRotate = json.optBoolean(StringDecoder.decode("", ""));
        om.disableSlide = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(SplashExtraDataImpl om, JSONObject json) {
        JSONObject json2 = json == null ? new JSONObject() : json;
        // Only true flags are written. Since false is the read default, leaving it out still
        // round-trips to the same value.
        if (om.disableShake) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.disableShake);
        }
        if (om.disableRotate) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.disableRotate);
        }
        if (om.disableSlide) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.disableSlide);
        }
        return json2;
    }
}

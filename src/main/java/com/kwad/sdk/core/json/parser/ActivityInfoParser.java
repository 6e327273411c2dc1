/*
 * Maps an ActivityInfo to and from a JSONObject through the JsonParser interface: the public
 * overrides cast the JsonModel and delegate to private static helpers. Leaving out zeros keeps a
 * round trip stable, because optInt turns an absent key back into 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes the type ids of an ActivityInfo; zero values are not written.
public final class ActivityInfoParser implements JsonParser {
    /**
     * Throws ClassCastException if the model passed in is not an ActivityInfo.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseJson((ActivityInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson((ActivityInfo) model, jSONObject);
    }

    private static void parseJson(ActivityInfo activityInfo, JSONObject jSONObject) {
        // A null object leaves the model's current values as they are instead of resetting them.
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value and truncates decimals, so 2.9 is read
        // as 2.
        activityInfo.actTypeId = jSONObject.optInt(StringDecoder.decode("", ""));
        activityInfo.sceneTypeId = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(ActivityInfo activityInfo, JSONObject jSONObject) {
        // With no target a new object is created; otherwise the caller's object is filled in place
        // and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (activityInfo.actTypeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), activityInfo.actTypeId);
        }
        if (activityInfo.sceneTypeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), activityInfo.sceneTypeId);
        }
        return jSONObject;
    }
}

/*
 * Maps AdMatrixInfo.ActivityMiddlePageInfo to and from a JSONObject for JsonParser2 callers. Both
 * public methods cast the JsonModel and delegate to private static helpers that hold the single
 * boolean mapping.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActivityMiddlePageJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.ActivityMiddlePageInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.ActivityMiddlePageInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // A null target gets a fresh JSONObject; otherwise keys are added to the caller's object,
        // which is returned.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        boolean z = activityMiddlePageInfo.showHeaderBar;
        // False is never written; readFields maps the absent key back to false through optBoolean,
        // so both values round-trip.
        if (z) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), z);
        }
        return jSONObject3;
    }

    private static void readFields(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            activityMiddlePageInfo.showHeaderBar = jSONObject.optBoolean(StringDecoder.decode("", ""));
        }
    }
}

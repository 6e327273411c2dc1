/*
 * Converts a SplashInfo whose single field is a nested AdInteractionInfo. It passes the sub-object
 * to that model's parseJson and writes it back with putModel under the same decoded key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        readFields((AdMatrixInfo.SplashInfo) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((AdMatrixInfo.SplashInfo) om, json);
    }

    private static void readFields(AdMatrixInfo.SplashInfo om, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each read replaces interactionInfo with a new instance, even when the key is absent and
        // null is what reaches parseJson.
        om.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        om.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdMatrixInfo.SplashInfo om, JSONObject json) {
        JSONObject json2 = json == null ? new JSONObject() : json;
        com.kwad.sdk.utils.JsonHelper.putModel(json2, StringDecoder.decode("", ""), om.interactionInfo);
        return json2;
    }
}

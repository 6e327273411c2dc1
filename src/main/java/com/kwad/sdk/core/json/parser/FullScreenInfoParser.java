/*
 * Converts an AdMatrixInfo.FullScreenInfo to and from a JSONObject, handling only its nested
 * AdInteractionInfo. That object parses itself from a sub-object and is written back with
 * JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullScreenInfoParser implements JsonParser2 {

    /**
     * The model must be a FullScreenInfo, or the cast throws ClassCastException; toJson needs the
     * same.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFullScreenInfo((AdMatrixInfo.FullScreenInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toFullScreenInfoJson((AdMatrixInfo.FullScreenInfo) model, jSONObject);
    }

    /**
     * Non-null input always replaces interactionInfo with a new instance. If the key is missing or
     * not an object, optJSONObject yields null, and the new instance's parseJson receives that
     * null.
     */
    private static void parseFullScreenInfo(AdMatrixInfo.FullScreenInfo fullScreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        fullScreenInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        fullScreenInfo.interactionInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toFullScreenInfoJson(AdMatrixInfo.FullScreenInfo fullScreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), fullScreenInfo.interactionInfo);
        return jSONObject;
    }
}

/*
 * Reads and writes preLandingPageShowType of AdMatrixInfo.PreLandingPageTKInfo for the JsonParser2
 * interface. The interface methods do the casts, and private helpers do the work.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PreLandingPageTKInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((AdMatrixInfo.PreLandingPageTKInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdMatrixInfo.PreLandingPageTKInfo) model, json);
    }

    private static void parseFields(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback for a missing key is parsed from decoded text on each call, before optInt
        // runs, so unparsable text would throw NumberFormatException even when the key exists.
        preLandingPageTKInfo.preLandingPageShowType = json.optInt(StringDecoder.decode("", ""), Integer.valueOf(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The value is written with no zero check, so a stored 0 is reread as 0 and not as the
        // parse fallback.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), preLandingPageTKInfo.preLandingPageShowType);
        return json;
    }
}

/*
 * Converts a SplashActionBarInfo, whose title is a plain string and whose download texts are a
 * nested model that parses its own sub-object. toJson writes the title only when it is non-empty,
 * and it always hands the nested model to putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashActionBarInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        readFields((AdMatrixInfo.SplashActionBarInfo) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((AdMatrixInfo.SplashActionBarInfo) om, json);
    }

    private static void readFields(AdMatrixInfo.SplashActionBarInfo om, JSONObject json) {
        if (json == null) {
            return;
        }
        om.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(om.title)) {
            om.title = "";
        }
        // A new DownloadTexts is always created, even when the key is missing or does not hold an
        // object. In that case optJSONObject passes null to its parseJson.
        om.downloadTexts = new AdMatrixInfo.DownloadTexts();
        om.downloadTexts.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdMatrixInfo.SplashActionBarInfo om, JSONObject json) {
        JSONObject json2 = json == null ? new JSONObject() : json;
        if (om.title != null && !om.title.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.title);
        }
        com.kwad.sdk.utils.JsonHelper.putModel(json2, StringDecoder.decode("", ""), om.downloadTexts);
        return json2;
    }
}

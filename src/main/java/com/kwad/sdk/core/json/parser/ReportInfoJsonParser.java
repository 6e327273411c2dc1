/*
 * Converts a ReportScoreInfo to and from JSON: two long ids, two int score values and one source
 * string, each under its own decoded key. toJson leaves out zero numbers and null or empty
 * strings. parseJson's opt defaults (0, 0L, "") put those same values back, so an omitted field
 * survives a round trip. The public JsonParser2 methods only cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportScoreInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportInfoJsonParser implements JsonParser2 {
    private static void parseJson(final ReportScoreInfo jsonModel, final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong keeps the full 64-bit range for the two ids, where optInt would cut them down to
        // an int.
        jsonModel.llsid = jsonObject.optLong(StringDecoder.decode("", ""));
        jsonModel.creativeId = jsonObject.optLong(StringDecoder.decode("", ""));
        jsonModel.score = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.scoreType = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.source = jsonObject.optString(StringDecoder.decode("", ""));
        // A JSON null arrives as the text "null" and is turned into an empty string, the same
        // value a missing key gives.
        if (JSONObject.NULL.toString().equals(jsonModel.source)) {
            jsonModel.source = "";
        }
    }

    private static JSONObject toJson(final ReportScoreInfo jsonModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The long fields compare against 0L, so an id of 0 is never written.
        if (jsonModel.llsid != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.llsid);
        }
        if (jsonModel.creativeId != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.creativeId);
        }
        if (jsonModel.score != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.score);
        }
        if (jsonModel.scoreType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.scoreType);
        }
        if (jsonModel.source != null && !jsonModel.source.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.source);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseJson((ReportScoreInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return toJson((ReportScoreInfo) jsonModel, jsonObject);
    }
}

/*
 * Converts an AdInfo.ComplianceInfo to and from a JSONObject. It reads and writes four int fields,
 * each under its own decoded key, and toJson writes only the non-zero ones. The public JsonParser2
 * methods cast the generic JsonModel and hand off to the private static typed versions, so passing
 * any other model type throws a ClassCastException. Because optInt yields 0 for a missing key, a
 * field left out by toJson reads back as 0, so a toJson then parseJson round trip loses nothing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ComplianceInfoJsonParser implements JsonParser2 {
    private static void parseJson(final AdInfo.ComplianceInfo jsonModel, final JSONObject jsonObject) {
        // A null input leaves every field as it was rather than resetting it to 0.
        if (jsonObject == null) {
            return;
        }
        jsonModel.materialJumpType = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.actionBarType = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.describeBarType = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.titleBarTextSwitch = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(final AdInfo.ComplianceInfo jsonModel, JSONObject jsonObject) {
        // With no target object a new one is built; otherwise the fields are added to the caller's
        // object, and that same object is returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (jsonModel.materialJumpType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.materialJumpType);
        }
        if (jsonModel.actionBarType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.actionBarType);
        }
        if (jsonModel.describeBarType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.describeBarType);
        }
        if (jsonModel.titleBarTextSwitch != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.titleBarTextSwitch);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseJson((AdInfo.ComplianceInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return toJson((AdInfo.ComplianceInfo) jsonModel, jsonObject);
    }
}

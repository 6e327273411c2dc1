/*
 * Maps an SdkInfo, an int sdkType plus sdkVersion and sdkChannel strings, to and from a
 * JSONObject. Reads fall back to 0 or the empty string for absent keys, and writes skip those same
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((com.kwad.sdk.info.model.SdkInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((com.kwad.sdk.info.model.SdkInfo) jsonModel, jSONObject);
    }

    private static void readFields(com.kwad.sdk.info.model.SdkInfo sdkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric type.
        sdkInfo.sdkType = jSONObject.optInt(StringDecoder.decode("", ""));
        sdkInfo.sdkVersion = jSONObject.optString(StringDecoder.decode("", ""));
        // The check catches explicit JSON null, which optString returns as "null", and also clears
        // a version that is literally the text "null".
        if (JSONObject.NULL.toString().equals(sdkInfo.sdkVersion)) {
            sdkInfo.sdkVersion = "";
        }
        sdkInfo.sdkChannel = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkInfo.sdkChannel)) {
            sdkInfo.sdkChannel = "";
        }
    }

    private static JSONObject writeFields(com.kwad.sdk.info.model.SdkInfo sdkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An sdkType of 0 is omitted, and the missing key reads back as 0, so the value still
        // round-trips.
        if (sdkInfo.sdkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sdkInfo.sdkType);
        }
        if (sdkInfo.sdkVersion != null && !sdkInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sdkInfo.sdkVersion);
        }
        if (sdkInfo.sdkChannel != null && !sdkInfo.sdkChannel.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sdkInfo.sdkChannel);
        }
        return jSONObject;
    }
}

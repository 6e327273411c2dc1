/*
 * Maps the four fields of a TkErrorInfo, two strings and two ints, to and from a JSONObject, each
 * under its own decoded key. fromJson fills every field and turns missing values into "" or 0.
 * toJson writes only the fields that differ from those defaults, so parsing its output restores
 * the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TkErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TkErrorInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((TkErrorInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((TkErrorInfo) jsonModel, jSONObject);
    }

    /**
     * A null JSONObject leaves every field of the model as it was, with no reset to defaults.
     */
    private static void fromJson(TkErrorInfo tkErrorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A JSON null read through optString comes back as the text "null", and the next check
        // replaces that text with "".
        tkErrorInfo.source = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(tkErrorInfo.source)) {
            tkErrorInfo.source = "";
        }
        // errorCode and renderType become 0 when the key is absent or the value cannot be read as
        // a number.
        tkErrorInfo.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        tkErrorInfo.errorReason = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(tkErrorInfo.errorReason)) {
            tkErrorInfo.errorReason = "";
        }
        tkErrorInfo.renderType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(TkErrorInfo tkErrorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A source that is null or empty is not written, and fromJson then reads it back as "".
        if (!(tkErrorInfo.source == null || tkErrorInfo.source.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tkErrorInfo.source);
        }
        if (tkErrorInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tkErrorInfo.errorCode);
        }
        if (!(tkErrorInfo.errorReason == null || tkErrorInfo.errorReason.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tkErrorInfo.errorReason);
        }
        if (tkErrorInfo.renderType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tkErrorInfo.renderType);
        }
        return jSONObject;
    }
}

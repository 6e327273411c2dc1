/*
 * Converts a WebViewInfo to and from a JSONObject for JsonParser2 through two static helpers,
 * which the public methods reach by casting the model. The model has three strings and one int
 * status. Reading resets each field to its stored value, "" or 0, and writing skips null, empty
 * and zero values so they come back as those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtil;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseFromJson(JsonModel model, JSONObject json) {
        fillFromJson((WebViewInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((WebViewInfo) model, json);
    }

    /**
     * Returns early with the model unchanged for a null json. Otherwise the model must be
     * non-null, and no field keeps a value from before the call.
     */
    private static void fillFromJson(WebViewInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.firstDetail = json.optString(StringDecoder.decode("", ""));
        // a JSON null is read back as the text "null"
        if (JSONObject.NULL.toString().equals(info.firstDetail)) {
            info.firstDetail = "";
        }
        info.secondDetail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.secondDetail)) {
            info.secondDetail = "";
        }
        // optInt gives 0 both for a missing key and for a value that cannot be read as a number,
        // so a bad status looks the same as no status.
        info.status = json.optInt(StringDecoder.decode("", ""));
        info.thirdDetail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.thirdDetail)) {
            info.thirdDetail = "";
        }
    }

    /**
     * A null json gets a new object; a given one is filled in place and returned.
     */
    private static JSONObject writeToJson(WebViewInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String firstDetail = info.firstDetail;
        if (firstDetail != null && !firstDetail.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), info.firstDetail);
        }
        String secondDetail = info.secondDetail;
        if (secondDetail != null && !secondDetail.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), info.secondDetail);
        }
        // A zero status is left out; for example status 3 with all strings empty writes a single
        // key, and reading it gives 3 with three empty strings.
        if (info.status != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), info.status);
        }
        String thirdDetail = info.thirdDetail;
        if (thirdDetail != null && !thirdDetail.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), info.thirdDetail);
        }
        return json;
    }
}

/*
 * Maps an AppInfoModel's two string fields to and from a JSONObject through the JsonParser2
 * interface: parseJson copies values out of the object into the model, and toJson copies non-empty
 * values back. A value that is absent, JSON null or empty on the way in therefore stays absent on
 * the way out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jsbridge.model.AppInfoModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException if a model of another type is passed.
        readFields((AppInfoModel) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AppInfoModel) jsonModel, jsonObject);
    }

    // A JSON null read as a string becomes "null"; such values are reset to empty strings.
    private static void readFields(AppInfoModel appInfoModel, JSONObject jsonObject) {
        // A null object returns without touching the model, so its earlier values stay.
        if (jsonObject != null) {
            appInfoModel.url = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(appInfoModel.url)) {
                appInfoModel.url = "";
            }
            appInfoModel.packageName = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(appInfoModel.packageName)) {
                appInfoModel.packageName = "";
            }
        }
    }

    private static JSONObject writeFields(AppInfoModel appInfoModel, JSONObject jsonObject) {
        // With a non-null object the fields go into the caller's instance, which is also what is
        // returned.
        JSONObject result = jsonObject == null ? new JSONObject() : jsonObject;
        if (!(appInfoModel.url == null || appInfoModel.url.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), appInfoModel.url);
        }
        if (!(appInfoModel.packageName == null || appInfoModel.packageName.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), appInfoModel.packageName);
        }
        return result;
    }
}

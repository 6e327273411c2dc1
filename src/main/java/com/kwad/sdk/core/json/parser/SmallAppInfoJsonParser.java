/*
 * Reads and writes a SmallAppInfo's int status and six string fields against a JSONObject, one
 * decoded key per field. parseJson and toJson only cast and delegate, and the private pair does
 * the work. Reading resets every field, so a key absent from the input clears that field to 0 or
 * "" rather than keeping its earlier value. Writing leaves out fields that are 0, null or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SmallAppInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        // Passing any model that is not a SmallAppInfo makes this cast throw ClassCastException.
        readFields((com.kwad.sdk.commercial.smallApp.SmallAppInfo) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((com.kwad.sdk.commercial.smallApp.SmallAppInfo) om, json);
    }

    private static void readFields(com.kwad.sdk.commercial.smallApp.SmallAppInfo om, JSONObject json) {
        // With no JSON at all, the model keeps all its current values, unlike a JSON object that
        // is missing keys.
        if (json == null) {
            return;
        }
        om.status = json.optInt(StringDecoder.decode("", ""));
        om.url = json.optString(StringDecoder.decode("", ""));
        // optString gives a JSON null as the text "null". This check, repeated for each string
        // field, stores "" instead, so a null url reads the same as an absent one.
        if (JSONObject.NULL.toString().equals(om.url)) {
            om.url = "";
        }
        om.appId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(om.appId)) {
            om.appId = "";
        }
        om.pagePath = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(om.pagePath)) {
            om.pagePath = "";
        }
        om.sourceTag = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(om.sourceTag)) {
            om.sourceTag = "";
        }
        om.extraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(om.extraData)) {
            om.extraData = "";
        }
        om.extraParams = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(om.extraParams)) {
            om.extraParams = "";
        }
    }

    private static JSONObject writeFields(com.kwad.sdk.commercial.smallApp.SmallAppInfo om, JSONObject json) {
        // A null target yields a fresh object. Otherwise keys are added to the caller's object,
        // and that object is returned.
        JSONObject json2 = json == null ? new JSONObject() : json;
        if (om.status != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.status);
        }
        // Both null and "" are skipped, so a model whose url is null writes no key and reads back
        // with url "" rather than null.
        if (om.url != null && !om.url.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.url);
        }
        if (om.appId != null && !om.appId.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.appId);
        }
        if (om.pagePath != null && !om.pagePath.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.pagePath);
        }
        if (om.sourceTag != null && !om.sourceTag.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.sourceTag);
        }
        if (om.extraData != null && !om.extraData.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.extraData);
        }
        if (om.extraParams != null && !om.extraParams.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.extraParams);
        }
        return json2;
    }
}

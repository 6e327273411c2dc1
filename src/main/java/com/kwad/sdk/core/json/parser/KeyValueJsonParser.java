/*
 * Reads and writes the key and value strings of a KeyValueInfo through a JSONObject, using keys
 * produced by StringDecoder.decode. readFromJson does nothing on a null object and otherwise sets
 * both fields. buildJson adds entries to the caller's object, or to a new one when given null, and
 * skips any field that is null or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.KeyValueHandler.KeyValueInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KeyValueJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        KeyValueInfo keyValueInfo = (KeyValueInfo) jsonModel;
        // The fields stay as they were when there is no object to read. The cast above still runs
        // first, so a model of the wrong type fails even on null input.
        if (jSONObject == null) {
            return;
        }
        keyValueInfo.key = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as "null". It is stored as an empty string,
        // matching what optString gives for a missing key.
        if (JSONObject.NULL.toString().equals(keyValueInfo.key)) {
            keyValueInfo.key = "";
        }
        keyValueInfo.value = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(keyValueInfo.value)) {
            keyValueInfo.value = "";
        }
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        KeyValueInfo keyValueInfo = (KeyValueInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = keyValueInfo.key;
        // Empty strings are omitted, so an empty key and an absent key look the same in the built
        // JSON.
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), keyValueInfo.key);
        }
        String str2 = keyValueInfo.value;
        if (!(str2 == null || str2.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), keyValueInfo.value);
        }
        return jSONObject;
    }
}

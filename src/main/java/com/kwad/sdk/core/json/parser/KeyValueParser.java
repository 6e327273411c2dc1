/*
 * Serialises the string key and the int value of a KeyValue under two decoded JSON keys. Reading
 * maps missing or JSON-null key text to "" and a missing value to 0. Writing drops an empty key
 * and a zero value, so those defaults round-trip. buildJson creates the JSONObject when null is
 * passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.kv.base.model.KeyValue;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KeyValueParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((KeyValue) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((KeyValue) jsonModel, jSONObject);
    }

    private static void readFields(KeyValue keyValue, JSONObject jSONObject) {
        if (jSONObject != null) {
            keyValue.key = jSONObject.optString(StringDecoder.decode("", ""));
            // a JSON null comes back as the text "null"
            if (JSONObject.NULL.toString().equals(keyValue.key)) {
                keyValue.key = "";
            }
            // The value is read independently of the key, so an entry may carry a value alongside
            // an empty key.
            keyValue.value = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(KeyValue keyValue, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (!(keyValue.key == null || keyValue.key.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), keyValue.key);
        }
        // Example: key "a" with value 0 writes only the key entry, and parsing it back gives value
        // 0 through optInt.
        if (keyValue.value != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), keyValue.value);
        }
        return jSONObject;
    }
}

/*
 * Maps a NameValueItem's name and value strings to and from JSON entries keyed by
 * StringDecoder.decode results. NameValueListJsonParser reaches this code through each item's
 * parseJson. Missing or JSON-null strings are read as empty. When building, only non-empty strings
 * are written, so reading then building drops empty fields without changing any other value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.misc.namevalue.model.NameValueItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NameValueJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        NameValueItem nameValueItem = (NameValueItem) jsonModel;
        if (jSONObject == null) {
            return;
        }
        nameValueItem.name = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives "" for a missing key and "null" for a JSON null. This check folds the
        // second case into the first.
        if (JSONObject.NULL.toString().equals(nameValueItem.name)) {
            nameValueItem.name = "";
        }
        nameValueItem.value = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(nameValueItem.value)) {
            nameValueItem.value = "";
        }
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        NameValueItem nameValueItem = (NameValueItem) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = nameValueItem.name;
        // Skipping null and "" means the built object never carries an empty name or value entry.
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), nameValueItem.name);
        }
        String str2 = nameValueItem.value;
        if (!(str2 == null || str2.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), nameValueItem.value);
        }
        return jSONObject;
    }
}

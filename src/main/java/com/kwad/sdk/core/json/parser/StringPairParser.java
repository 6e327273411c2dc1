/*
 * Copies a key/value string pair between a StringPairInfo model and JSON. parseJson and toJson
 * cast the generic model and pass it to readFields and writeFields, which use matching keys. On
 * both sides an empty string stands for an absent entry.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.model.pair.StringPairInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StringPairParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((StringPairInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((StringPairInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the pair unchanged. A missing key reads as "".
     */
    private static void readFields(StringPairInfo stringPairInfo, JSONObject obj) {
        if (obj == null) {
            return;
        }
        stringPairInfo.key = obj.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null" and is stored as "". This also
        // turns a real string "null" into "".
        if (JSONObject.NULL.toString().equals(stringPairInfo.key)) {
            stringPairInfo.key = "";
        }
        stringPairInfo.value = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(stringPairInfo.value)) {
            stringPairInfo.value = "";
        }
    }

    /**
     * Adds to the given object, or to a new one when it is null, and returns it.
     */
    private static JSONObject writeFields(StringPairInfo stringPairInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are skipped. A pair with key "a" and an empty value writes only
        // the key entry, and reading it back restores value as "".
        if (stringPairInfo.key != null && !stringPairInfo.key.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), stringPairInfo.key);
        }
        if (stringPairInfo.value != null && !stringPairInfo.value.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), stringPairInfo.value);
        }
        return json;
    }

}

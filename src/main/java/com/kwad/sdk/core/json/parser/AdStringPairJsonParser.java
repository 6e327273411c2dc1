/*
 * Converts an AdStringPair to and from a JSONObject holding two string entries, first and second,
 * whose keys come from StringDecoder.decode. readFromJson fills the model from a parsed object,
 * and buildJson writes the fields back. An absent value is read as an empty string, and an empty
 * or null field is left out when building, so the empty default is never written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.extra.pair.model.AdStringPair;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStringPairJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdStringPair adStringPair = (AdStringPair) jsonModel;
        if (jSONObject == null) {
            return;
        }
        adStringPair.first = jSONObject.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null, so that value becomes an empty
        // string. A real string "null" is turned into an empty string the same way.
        if (JSONObject.NULL.toString().equals(adStringPair.first)) {
            adStringPair.first = "";
        }
        adStringPair.second = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adStringPair.second)) {
            adStringPair.second = "";
        }
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdStringPair adStringPair = (AdStringPair) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = adStringPair.first;
        // Both null and "" are skipped, so a pair read from an object lacking this key builds an
        // object that also lacks it.
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adStringPair.first);
        }
        String str2 = adStringPair.second;
        if (!(str2 == null || str2.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adStringPair.second);
        }
        return jSONObject;
    }
}

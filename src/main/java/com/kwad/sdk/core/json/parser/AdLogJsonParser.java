/*
 * Copies an AdLogInfo model's flag, two int fields and a long field between a JSONObject and the
 * model. parseJson fills the model using per-field defaults, and toJson writes the fields back but
 * leaves the flag out when it is false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.model.AdLogInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLogJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdLogInfo adLogInfo = (AdLogInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        adLogInfo.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // When the key is missing or its value is not numeric, the fallback is used instead of 0,
        // and that fallback is parsed from a decoded string on every call.
        adLogInfo.intValue = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adLogInfo.longValue = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        adLogInfo.extraIntValue = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdLogInfo adLogInfo = (AdLogInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        boolean enabled = adLogInfo.enabled;
        // A false flag is omitted, so a reader of this output sees no key, and parseJson's
        // optBoolean turns a missing key back into false.
        if (enabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.enabled);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.intValue);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.longValue);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogInfo.extraIntValue);
        return jSONObject;
    }
}

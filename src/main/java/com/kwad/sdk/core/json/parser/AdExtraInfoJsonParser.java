/*
 * Reads and writes the six fields of an AdExtraInfo model against a JSONObject for the JsonParser2
 * interface. parseJson and toJson only cast the model and hand it to private static helpers, so a
 * model of any other type fails with ClassCastException. Reading overwrites every field from
 * optional keys. Writing adds keys to the given object, or to a new one when none is passed, and
 * returns that object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdExtraInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdExtraInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((AdExtraInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdExtraInfo) model, json);
    }

    /**
     * A null object returns at once and leaves the model with the values it already held.
     */
    private static void parseFields(AdExtraInfo adExtraInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Missing keys fall back to 0 or false through the opt getters, except expireTime and
        // adCount, which carry an explicit fallback.
        adExtraInfo.posId = json.optLong(StringDecoder.decode("", ""));
        adExtraInfo.adStyle = json.optInt(StringDecoder.decode("", ""));
        adExtraInfo.cacheEnabled = json.optBoolean(StringDecoder.decode("", ""));
        // The fallback is parsed from decoded text on every call, before optLong runs, so text
        // that is not a number would throw NumberFormatException even when the key is present.
        adExtraInfo.expireTime = json.optLong(StringDecoder.decode("", ""), Long.valueOf(StringDecoder.decode("", "")).longValue());
        adExtraInfo.requestType = json.optInt(StringDecoder.decode("", ""));
        adExtraInfo.adCount = json.optInt(StringDecoder.decode("", ""), Integer.valueOf(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdExtraInfo adExtraInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (adExtraInfo.posId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adExtraInfo.posId);
        }
        if (adExtraInfo.adStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adExtraInfo.adStyle);
        }
        // posId, adStyle, requestType and cacheEnabled are skipped at 0 or false, because an
        // absent key reads back as that same value.
        if (adExtraInfo.cacheEnabled) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adExtraInfo.cacheEnabled);
        }
        // expireTime and adCount are written even when 0, so a stored 0 reads back as 0 rather
        // than as the parse fallback.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adExtraInfo.expireTime);
        if (adExtraInfo.requestType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adExtraInfo.requestType);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adExtraInfo.adCount);
        return json;
    }
}

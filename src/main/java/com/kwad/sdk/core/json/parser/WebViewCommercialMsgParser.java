/*
 * Maps a WebViewCommercialMsg to and from a JSON object, field by field, under keys that
 * StringDecoder produces each time one is used. The two JsonParser2 methods cast the generic
 * JsonModel and hand off to private static overloads, so passing another model type throws a
 * ClassCastException. Parsing writes straight into the given model and does nothing for a null
 * object. Serialising fills the caller's object in place, or a new one when it is null, and
 * returns it. Empty or null strings and a rate of 0.0 are left out, while msg and extraParam are
 * always passed to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link WebViewCommercialMsg} fields from and to JSON.
 */
public final class WebViewCommercialMsgParser implements JsonParser2 {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((WebViewCommercialMsg) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebViewCommercialMsg) jsonModel, jsonObject);
    }

    /**
     * Every field is assigned on each call, so values from an earlier parse are overwritten. An
     * absent key gives an empty string for the text fields, null for msg and extraParam through
     * optJSONObject, and NaN for rate through optDouble.
     */
    private static void parseFromJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString yields the text "null" for JSON nulls; those are stored as empty strings
            String categoryKey = StringDecoder.decode("", "");
            webViewCommercialMsg.category = jsonObject.optString(categoryKey);
            if (JSONObject.NULL.toString().equals(webViewCommercialMsg.category)) {
                webViewCommercialMsg.category = "";
            }
            String tagKey = StringDecoder.decode("", "");
            webViewCommercialMsg.tag = jsonObject.optString(tagKey);
            if (JSONObject.NULL.toString().equals(webViewCommercialMsg.tag)) {
                webViewCommercialMsg.tag = "";
            }
            String primaryKeyKey = StringDecoder.decode("", "");
            webViewCommercialMsg.primaryKey = jsonObject.optString(primaryKeyKey);
            if (JSONObject.NULL.toString().equals(webViewCommercialMsg.primaryKey)) {
                webViewCommercialMsg.primaryKey = "";
            }
            String msgKey = StringDecoder.decode("", "");
            // optJSONObject also gives null when the value is present but is not an object, such
            // as a string or an array, so msg may be null after parsing.
            webViewCommercialMsg.msg = jsonObject.optJSONObject(msgKey);
            String extraParamKey = StringDecoder.decode("", "");
            webViewCommercialMsg.extraParam = jsonObject.optJSONObject(extraParamKey);
            String eventIdKey = StringDecoder.decode("", "");
            webViewCommercialMsg.eventId = jsonObject.optString(eventIdKey);
            if (JSONObject.NULL.toString().equals(webViewCommercialMsg.eventId)) {
                webViewCommercialMsg.eventId = "";
            }
            String rateKey = StringDecoder.decode("", "");
            webViewCommercialMsg.rate = jsonObject.optDouble(rateKey);
            String suffixRatioKey = StringDecoder.decode("", "");
            webViewCommercialMsg.suffixRatio =  jsonObject.optString(suffixRatioKey);
            if (JSONObject.NULL.toString().equals(webViewCommercialMsg.suffixRatio)) {
                webViewCommercialMsg.suffixRatio = "";
            }
        }
    }

    /**
     * Skipping empty strings mirrors parsing, which turns absent keys into empty strings, so a
     * model parsed from an empty object writes back no entries for its string fields.
     */
    private static JSONObject toJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String category = webViewCommercialMsg.category;
        if (!(category == null || category.equals(""))) {
            String categoryKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, categoryKey, webViewCommercialMsg.category);
        }
        String tag = webViewCommercialMsg.tag;
        if (!(tag == null || tag.equals(""))) {
            String tagKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, tagKey, webViewCommercialMsg.tag);
        }
        String primaryKey = webViewCommercialMsg.primaryKey;
        if (!(primaryKey == null || primaryKey.equals(""))) {
            String primaryKeyKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, primaryKeyKey, webViewCommercialMsg.primaryKey);
        }
        String msgKey = StringDecoder.decode("", "");
        // Unlike the string fields, msg and extraParam have no emptiness check and reach putValue
        // even when parsing left them null.
        JsonUtils.putValue(jsonObject, msgKey, webViewCommercialMsg.msg);
        String extraParamKey = StringDecoder.decode("", "");
        JsonUtils.putValue(jsonObject, extraParamKey, webViewCommercialMsg.extraParam);
        String eventId = webViewCommercialMsg.eventId;
        if (!(eventId == null || eventId.equals(""))) {
            String eventIdKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, eventIdKey, webViewCommercialMsg.eventId);
        }
        double rate = webViewCommercialMsg.rate;
        // Exactly 0.0 is treated as unset and omitted. A NaN left by parsing a missing key
        // compares unequal to 0.0 and so is passed on to putValue.
        if (rate != 0.0d) {
            String rateKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, rateKey, rate);
        }
        String suffixRatio = webViewCommercialMsg.suffixRatio;
        if (!(suffixRatio == null || suffixRatio.equals(""))) {
            String suffixRatioKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, suffixRatioKey, webViewCommercialMsg.suffixRatio);
        }
        return jsonObject;
    }
}

/*
 * Serializes an ad log entry's two strings and six ints to and from a JSONObject, with every key
 * produced by StringDecoder.decode. JsonParser2 callers reach the private typed overloads through
 * the casting overrides at the bottom. Writing leaves out default values and reading fills them
 * back in, so an entry with only adType set becomes a one-key object that reads back identically.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLogEntryJsonConverter implements JsonParser2 {

    /**
     * Overwrites all eight fields in place when given an object; a null object is a no-op.
     */
    private static void readFromJson(AdLog.AdLogEntry adLogEntry, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Any result equal to the text form of JSONObject.NULL, such as one coming from a JSON
        // null value, is mapped to "" below. A stored string "null" is therefore read back as
        // empty.
        adLogEntry.templateId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adLogEntry.templateId)) {
            adLogEntry.templateId = "";
        }
        adLogEntry.clientInfo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adLogEntry.clientInfo)) {
            adLogEntry.clientInfo = "";
        }
        // Missing or non-numeric int keys read as 0, which matches the skipped-zero rule in
        // writeToJson.
        adLogEntry.adType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogEntry.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogEntry.actionType = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogEntry.actionCount = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogEntry.durationMs = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogEntry.elementType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Uses the passed object or a new one, adds only non-default fields and returns it. Strings
     * are skipped when null or empty and ints when 0, so a durationMs of 0 and a missing
     * durationMs key mean the same thing.
     */
    private static JSONObject writeToJson(AdLog.AdLogEntry adLogEntry, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adLogEntry.templateId != null && !adLogEntry.templateId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.templateId);
        }
        if (adLogEntry.clientInfo != null && !adLogEntry.clientInfo.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.clientInfo);
        }
        if (adLogEntry.adType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.adType);
        }
        if (adLogEntry.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.adStyle);
        }
        if (adLogEntry.actionType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.actionType);
        }
        if (adLogEntry.actionCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.actionCount);
        }
        if (adLogEntry.durationMs != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.durationMs);
        }
        if (adLogEntry.elementType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogEntry.elementType);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Casts to AdLog.AdLogEntry; passing another model type throws ClassCastException.
        readFromJson((AdLog.AdLogEntry) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((AdLog.AdLogEntry) jsonModel, jSONObject);
    }
}

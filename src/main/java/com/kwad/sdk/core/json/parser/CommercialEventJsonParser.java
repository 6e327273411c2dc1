/*
 * Maps a CommercialEvent to and from a JSONObject: parseJson copies three int fields and four
 * string fields out of an object, and toJson writes back only the fields that hold a non-default
 * value. Both public methods cast the JsonModel to CommercialEvent, so any other model type throws
 * ClassCastException. An omitted key reads back as 0 or the empty string, so a write followed by a
 * parse restores the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((CommercialEvent) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((CommercialEvent) jsonModel, jSONObject);
    }

    /**
     * Every field is assigned even when its key is absent, so a reused event has stale values
     * reset to 0 or the empty string; a null object leaves the event untouched.
     */
    private static void parseFields(CommercialEvent commercialEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        commercialEvent.status = jSONObject.optInt(StringDecoder.decode("", ""));
        commercialEvent.url = jSONObject.optString(StringDecoder.decode("", ""));
        // optString may render a JSON null as the text "null"; this check turns that, and a
        // literal "null" string, into the empty string.
        if (JSONObject.NULL.toString().equals(commercialEvent.url)) {
            commercialEvent.url = "";
        }
        commercialEvent.pageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEvent.pageUrl)) {
            commercialEvent.pageUrl = "";
        }
        commercialEvent.title = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEvent.title)) {
            commercialEvent.title = "";
        }
        commercialEvent.content = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialEvent.content)) {
            commercialEvent.content = "";
        }
        commercialEvent.code = jSONObject.optInt(StringDecoder.decode("", ""));
        commercialEvent.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object and returns that same instance, or builds a new one when null is
     * passed.
     */
    private static JSONObject writeFields(CommercialEvent commercialEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int status = commercialEvent.status;
        // Zero is skipped because optInt on a missing key yields 0, so omitting it loses nothing
        // on the next parse; e.g. status 0 gives no entry, status 3 gives one.
        if (status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), status);
        }
        String url = commercialEvent.url;
        // Null and empty strings both go unwritten, and either reads back as the empty string.
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.url);
        }
        String pageUrl = commercialEvent.pageUrl;
        if (pageUrl != null && !pageUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.pageUrl);
        }
        String title = commercialEvent.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.title);
        }
        String content = commercialEvent.content;
        if (content != null && !content.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), commercialEvent.content);
        }
        int code = commercialEvent.code;
        if (code != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), code);
        }
        int errorCode = commercialEvent.errorCode;
        if (errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), errorCode);
        }
        return jSONObject;
    }
}

/*
 * Converts the name and detail strings of a CommercialEvent to and from a JSONObject. parseJson
 * and toJson cast the model and delegate to a static reader and writer, which use keys produced by
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventAdapter implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readEvent((CommercialEvent) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeEvent((CommercialEvent) model, jSONObject);
    }

    /**
     * A null JSON object leaves the event unchanged. Otherwise a missing key gives an empty
     * string, and text equal to JSONObject.NULL's string form is also mapped to "".
     */
    private static void readEvent(CommercialEvent event, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        event.name = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(event.name)) {
            event.name = "";
        }
        event.detail = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(event.detail)) {
            event.detail = "";
        }
    }

    /**
     * Null or empty strings are left out, so writing then reading turns a null field into ""
     * rather than null. Returns the passed object, or a new one when it is null.
     */
    private static JSONObject writeEvent(CommercialEvent event, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = event.name;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), event.name);
        }
        String str2 = event.detail;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), event.detail);
        }
        return jSONObject;
    }
}

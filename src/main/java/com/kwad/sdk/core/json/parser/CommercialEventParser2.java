/*
 * Reads and writes the two string fields of CommercialEventInfo, treating null and empty text as
 * "no value" in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((CommercialEventInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((CommercialEventInfo) jsonModel, jsonObject);
    }

    private static void parseJson(CommercialEventInfo model, JSONObject object) {
        if (object == null) {
            return;
        }
        model.eventKey = object.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null", so this resets it to an empty string;
        // a real string "null" is also cleared.
        if (JSONObject.NULL.toString().equals(model.eventKey)) {
            model.eventKey = "";
        }
        model.eventValue = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.eventValue)) {
            model.eventValue = "";
        }
    }

    private static JSONObject toJson(CommercialEventInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty values are skipped, so the key is absent in the output, which reads back
        // as an empty string.
        if (model.eventKey != null && !model.eventKey.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), model.eventKey);
        }
        if (model.eventValue != null && !model.eventValue.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), model.eventValue);
        }
        return json;
    }
}

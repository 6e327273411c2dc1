/*
 * Converts a TachikomaAction to and from JSON: two strings (actionValue, actionExtra) and two ints
 * (actionType, actionFlag), each under its own decoded key. parseJson fills every field and turns
 * JSON null into an empty string. toJson writes only non-empty strings and non-zero ints. The
 * public JsonParser2 overrides cast the generic model and delegate to the typed private methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaAction;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaActionJsonParser implements JsonParser2 {
    private static void parseJson(final TachikomaAction jsonModel, final JSONObject jsonObject) {
        // A null input returns before any assignment, keeping the model's current values.
        if (jsonObject == null) {
            return;
        }
        jsonModel.actionValue = jsonObject.optString(StringDecoder.decode("", ""));
        // The text "null" that optString gives for a JSON null is replaced with "", the same as a
        // missing key.
        if (JSONObject.NULL.toString().equals(jsonModel.actionValue)) {
            jsonModel.actionValue = "";
        }
        jsonModel.actionType = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.actionFlag = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.actionExtra = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.actionExtra)) {
            jsonModel.actionExtra = "";
        }
    }

    private static JSONObject toJson(final TachikomaAction jsonModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty strings are both skipped, so a round trip turns a null actionValue into
        // "".
        if (jsonModel.actionValue != null && !jsonModel.actionValue.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.actionValue);
        }
        if (jsonModel.actionType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.actionType);
        }
        if (jsonModel.actionFlag != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.actionFlag);
        }
        if (jsonModel.actionExtra != null && !jsonModel.actionExtra.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.actionExtra);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseJson((TachikomaAction) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return toJson((TachikomaAction) jsonModel, jsonObject);
    }
}

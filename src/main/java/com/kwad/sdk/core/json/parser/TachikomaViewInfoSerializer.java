/*
 * Converts the code and enabled fields of TachikomaViewInfo to and from JSON; the interface
 * methods cast the generic JsonModel and delegate to the two static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaViewInfoSerializer implements JsonParser2 {
    @Override
    public final void parseJson23(JsonModel object, JSONObject jsonObject) {
        parseFromJson((TachikomaViewInfo) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((TachikomaViewInfo) jsonModel, jsonObject);
    }

    /**
     * A null jsonObject leaves the model unchanged; otherwise a missing key resets code to 0 and
     * enabled to false.
     */
    private static void parseFromJson(TachikomaViewInfo object, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        object.code = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.enabled = jsonObject.optBoolean(StringDecoder.xDG("", ""));
    }

    private static JSONObject toJson(TachikomaViewInfo viewInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only non-default values are written, so code 0 with enabled false produces an empty new
        // JSONObject, or leaves a supplied one untouched.
        if (viewInfo.code != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), viewInfo.code);
        }
        if (viewInfo.enabled) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), viewInfo.enabled);
        }
        return jsonObject;
    }
}

/*
 * Maps the single text field of an expose tag between JSON and the model, turning a null marker
 * into "" on read and skipping empty text on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ExposeTagInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdStyleInfo.ExposeTagInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdStyleInfo.ExposeTagInfo) jsonModel, json);
    }

    private static void readFields(AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject json) {
        if (json != null) {
            // optString gives "" for a missing key. The next check also turns a JSON null, which
            // optString reports as "null", into "".
            exposeTagInfo.text = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(exposeTagInfo.text)) {
                exposeTagInfo.text = "";
            }
        }
    }

    private static JSONObject writeFields(AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject json) {
        // When the caller passes an object, the text is added to it and the same object is
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        String text = exposeTagInfo.text;
        // Empty and null text write nothing, so the target object is returned unchanged.
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), exposeTagInfo.text);
        }
        return json;
    }
}

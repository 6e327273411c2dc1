/*
 * Converts the single string field of a NameInfo between the model and a JSONObject; parsing
 * always assigns the field, and writing skips null or empty names, so a round trip yields the same
 * value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.widget.NameHandler.NameInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NameInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((NameInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((NameInfo) jsonModel, jSONObject);
    }

    private static void parseFields(NameInfo nameInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        nameInfo.name = jSONObject.optString(StringDecoder.decode("", ""));
        // optString may render a JSON null as the text "null", which is mapped back to the empty
        // string here.
        if (JSONObject.NULL.toString().equals(nameInfo.name)) {
            nameInfo.name = "";
        }
    }

    private static JSONObject writeFields(NameInfo nameInfo, JSONObject jSONObject) {
        // With no target object a new one is built; otherwise the caller's object is filled and
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String name = nameInfo.name;
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), nameInfo.name);
        }
        return jSONObject;
    }
}

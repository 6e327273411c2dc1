/*
 * Maps the single state string of a TachikomaStateInfo to and from a JSONObject for JsonParser2
 * callers, via casting public methods and private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaStateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaStateJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((TachikomaStateInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TachikomaStateInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(TachikomaStateInfo tachikomaStateInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // A null target gets a new JSONObject; a given one is filled and returned.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        String str = tachikomaStateInfo.state;
        // Null and empty states are not written; readFields turns the missing key into an empty
        // string, so null comes back as empty.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), tachikomaStateInfo.state);
        }
        return jSONObject3;
    }

    private static void readFields(TachikomaStateInfo tachikomaStateInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            tachikomaStateInfo.state =
                    jSONObject.optString(StringDecoder.decode("", ""));
            // optString can return the text null for a JSON null; that is mapped to empty as well.
            if (JSONObject.NULL.toString().equals(tachikomaStateInfo.state)) {
                tachikomaStateInfo.state = "";
            }
        }
    }
}

/*
 * Reads and writes the scene integer of a TkSceneInfo, passing calls from the JsonParser2 methods
 * to two static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TkSceneInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TkSceneParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((TkSceneInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((TkSceneInfo) model, jSONObject);
    }

    private static void readFields(TkSceneInfo tkSceneInfo, JSONObject jSONObject) {
        // A null object leaves scene unchanged; otherwise a missing key sets it to 0.
        if (jSONObject == null) {
            return;
        }
        tkSceneInfo.scene = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TkSceneInfo tkSceneInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int i = tkSceneInfo.scene;
        // A scene of 0 is omitted, while a scene of 3, for example, is written as 3; parsing the
        // output restores either value.
        if (i != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i);
        }
        return jSONObject;
    }
}

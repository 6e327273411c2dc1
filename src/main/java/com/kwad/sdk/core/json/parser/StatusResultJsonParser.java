/*
 * Carries the one int status of a StatusResult into and out of a JSONObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler.StatusResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusResultJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((StatusResult) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((StatusResult) jsonModel, jSONObject);
    }

    /**
     * Null input leaves the result unchanged; otherwise status is set, becoming 0 when the key is
     * missing or not numeric.
     */
    private static void parseFields(StatusResult statusResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        statusResult.status = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(StatusResult statusResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int status = statusResult.status;
        // A status of 0 is left out, since reading an absent key already gives 0; the returned
        // object is the caller's one or a fresh one.
        if (status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), status);
        }
        return jSONObject;
    }
}

/*
 * Copies the three int counters of JsCounterRequest between the model and a JSONObject, each under
 * its own decoded key. parseJson casts the model and reads it; buildJson casts it and writes it,
 * creating a JSONObject when null is passed. A counter of 0 is never written, and optInt turns the
 * missing key back into 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsTagHandler.JsCounterRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsCounterParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsCounterRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsCounterRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsCounterRequest jsCounterRequest, JSONObject jSONObject) {
        // With a null object, all three counters keep whatever values they already held.
        if (jSONObject != null) {
            // optInt also accepts numeric strings and doubles and truncates them, so 3.7 becomes
            // 3. Values it cannot convert give 0.
            jsCounterRequest.primaryCount = jSONObject.optInt(StringDecoder.decode("", ""));
            jsCounterRequest.secondaryCount = jSONObject.optInt(StringDecoder.decode("", ""));
            jsCounterRequest.extraCount = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(JsCounterRequest jsCounterRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Example: counts 5, 0 and 2 produce an object with two entries, and the skipped counter
        // reads back as 0.
        if (jsCounterRequest.primaryCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsCounterRequest.primaryCount);
        }
        if (jsCounterRequest.secondaryCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsCounterRequest.secondaryCount);
        }
        if (jsCounterRequest.extraCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsCounterRequest.extraCount);
        }
        return jSONObject;
    }
}

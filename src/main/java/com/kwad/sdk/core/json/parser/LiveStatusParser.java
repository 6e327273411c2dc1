/*
 * Converts the two int fields of JsLiveStatusRequest, showLiveStatus and showLiveStyle, to and
 * from a JSONObject, each under its own decoded key. parseJson casts the model and reads both
 * fields, and buildJson casts it and writes them, creating the object when null is passed. Zero is
 * both the value that is skipped on write and the value optInt returns for an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsLiveStatusHandler.JsLiveStatusRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsLiveStatusRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsLiveStatusRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsLiveStatusRequest jsLiveStatusRequest, JSONObject jSONObject) {
        if (jSONObject != null) {
            // A missing key or a value that cannot be converted gives 0 here.
            jsLiveStatusRequest.showLiveStatus = jSONObject.optInt(StringDecoder.decode("", ""));
            jsLiveStatusRequest.showLiveStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(JsLiveStatusRequest jsLiveStatusRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each int is written only when non-zero. For example, status 1 with style 0 yields a
        // single entry, and the absent style reads back as 0.
        if (jsLiveStatusRequest.showLiveStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsLiveStatusRequest.showLiveStatus);
        }
        if (jsLiveStatusRequest.showLiveStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsLiveStatusRequest.showLiveStyle);
        }
        return jSONObject;
    }
}

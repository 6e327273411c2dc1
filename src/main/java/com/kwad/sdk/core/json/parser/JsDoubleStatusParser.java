/*
 * Reads and writes a pair of a double value and an int status for a web handler. parseJson and
 * toJson cast the model to JsDoubleStatus and pass it to readFields and writeFields, which share
 * the two keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.JsDoubleStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsDoubleStatusParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((JsDoubleStatus) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((JsDoubleStatus) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the model unchanged.
     */
    private static void readFields(JsDoubleStatus jsDoubleStatus, JSONObject obj) {
        if (obj == null) {
            return;
        }
        // optDouble falls back to NaN, not 0, when the key is missing or not numeric. optInt for
        // status falls back to 0.
        jsDoubleStatus.value = obj.optDouble(StringDecoder.decode("", ""));
        jsDoubleStatus.status = obj.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(JsDoubleStatus jsDoubleStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a value other than 0.0 is written. NaN compares unequal to 0.0, so it passes this
        // check. An explicit 0.0 and -0.0 are both left out, since -0.0 == 0.0.
        if (jsDoubleStatus.value != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsDoubleStatus.value);
        }
        if (jsDoubleStatus.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsDoubleStatus.status);
        }
        return json;
    }

}

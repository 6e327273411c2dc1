/*
 * Maps the url, method and params strings of a web card data request between the object and a
 * JSONObject. Reading takes each string with optString, which gives "" for an absent key, and also
 * turns a JSON null into "". Writing puts only strings that are neither null nor empty. As a
 * result, null and empty fields both come back as "" after a write and a read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.WebCardGetDataHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewRequestJsonParser implements JsonParser2 {
    /**
     * The three strings are read one after another, each on its own, and a null source leaves all
     * three untouched.
     */
    private static void readFields(WebCardGetDataHandler.Request2 request2, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        request2.url = jSONObject.optString(StringDecoder.decrypt("", ""));
        // optString renders a JSON null as the text of JSONObject.NULL, which this check replaces
        // with "", so a literal string with that same text is blanked too.
        if (JSONObject.NULL.toString().equals(request2.url)) {
            request2.url = "";
        }
        request2.method = jSONObject.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(request2.method)) {
            request2.method = "";
        }
        request2.params = jSONObject.optString(StringDecoder.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(request2.params)) {
            request2.params = "";
        }
    }

    private static JSONObject writeFields(WebCardGetDataHandler.Request2 request2, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The null test has to come before equals, or a null url would throw NullPointerException.
        if (request2.url != null && !request2.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), request2.url);
        }
        if (request2.method != null && !request2.method.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), request2.method);
        }
        if (request2.params != null && !request2.params.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), request2.params);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((WebCardGetDataHandler.Request2) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((WebCardGetDataHandler.Request2) jsonModel, jSONObject);
    }
}

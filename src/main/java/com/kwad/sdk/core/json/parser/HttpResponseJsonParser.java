/*
 * Maps an HttpResponseInfo to and from a JSONObject: an int status, three strings and a nested
 * HttpHeaderInfo. The public JsonParser2 methods cast the JsonModel and delegate to private static
 * helpers. On write, a zero status and null or empty strings are left out while the header info is
 * always handed to JsonUtils.putJsonModel; on read, a fresh HttpHeaderInfo parses the nested
 * object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.http.model.HttpHeaderInfo;
import com.kwad.sdk.core.webview.http.model.HttpResponseInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpResponseJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((HttpResponseInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((HttpResponseInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(HttpResponseInfo httpResponseInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // A given JSONObject is filled in place and returned; null means a new one.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        // A status of 0 is omitted; optInt reads a missing key back as 0.
        if (httpResponseInfo.status != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), httpResponseInfo.status);
        }
        String str = httpResponseInfo.contentEncoding;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), httpResponseInfo.contentEncoding);
        }
        String str2 = httpResponseInfo.contentType;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), httpResponseInfo.contentType);
        }
        String str3 = httpResponseInfo.content;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), httpResponseInfo.content);
        }
        // The header info is passed without a guard, so any filtering of it is left to
        // JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(jSONObject3, StringDecoder.decode("", ""), httpResponseInfo.headerInfo);
        return jSONObject3;
    }

    private static void readFields(HttpResponseInfo httpResponseInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            httpResponseInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
            httpResponseInfo.contentEncoding =
                    jSONObject.optString(StringDecoder.decode("", ""));
            // optString can return the text null for a JSON null value, so that text is mapped to
            // empty; the same check follows each string read below.
            if (JSONObject.NULL.toString().equals(httpResponseInfo.contentEncoding)) {
                httpResponseInfo.contentEncoding = "";
            }
            httpResponseInfo.contentType =
                    jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(httpResponseInfo.contentType)) {
                httpResponseInfo.contentType = "";
            }
            httpResponseInfo.content =
                    jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(httpResponseInfo.content)) {
                httpResponseInfo.content = "";
            }
            // headerInfo is set to a new object before parsing even when the nested key is missing
            // and optJSONObject yields null, leaving how that null is handled to
            // HttpHeaderInfo.parseJson.
            httpResponseInfo.headerInfo = new HttpHeaderInfo();
            httpResponseInfo.headerInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        }
    }
}

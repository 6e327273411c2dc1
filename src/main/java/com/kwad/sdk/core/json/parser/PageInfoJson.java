/*
 * Reads and writes the four string fields of HttpHeaderInfo (header name, value, content type and
 * authorization) against a JSONObject with keys from StringDecoder.decode. parseJson and toJson
 * cast the model and delegate to private static helpers. All four fields follow the same rules: on
 * read, a missing key or a JSON null becomes "", and on write, null or empty values are skipped.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.request.model.HttpHeaderInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

import com.kwad.sdk.utils.JsonUtils;

public final class PageInfoJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((HttpHeaderInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((HttpHeaderInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves all four fields as they were. A non-null object overwrites all four,
     * blanking any whose key is missing.
     */
    private static void parseFields(HttpHeaderInfo httpHeaderInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        httpHeaderInfo.headerName = jsonObject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null". Mapping it to "" means callers see an
        // empty header string rather than the word "null".
        if (JSONObject.NULL.toString().equals(httpHeaderInfo.headerName)) {
            httpHeaderInfo.headerName = "";
        }
        httpHeaderInfo.headerValue = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(httpHeaderInfo.headerValue)) {
            httpHeaderInfo.headerValue = "";
        }
        httpHeaderInfo.contentType = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(httpHeaderInfo.contentType)) {
            httpHeaderInfo.contentType = "";
        }
        httpHeaderInfo.authorization = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(httpHeaderInfo.authorization)) {
            httpHeaderInfo.authorization = "";
        }
    }

    /**
     * Fills and returns the given object, or a new one when null. Only non-empty strings are
     * added, so an all-empty model adds no keys.
     */
    private static JSONObject toJson(HttpHeaderInfo httpHeaderInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String headerName = httpHeaderInfo.headerName;
        if (headerName != null && !headerName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), httpHeaderInfo.headerName);
        }
        String headerValue = httpHeaderInfo.headerValue;
        if (headerValue != null && !headerValue.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), httpHeaderInfo.headerValue);
        }
        String contentType = httpHeaderInfo.contentType;
        if (contentType != null && !contentType.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), httpHeaderInfo.contentType);
        }
        String authorization = httpHeaderInfo.authorization;
        if (authorization != null && !authorization.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), httpHeaderInfo.authorization);
        }
        return jsonObject;
    }
}

package com.kwad.sdk.core.webview.http.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.HttpResponseJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model HttpResponseInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class HttpResponseInfo implements JsonModel {
    public int status;
    public String contentEncoding;
    public String contentType;
    public String content;
    public HttpHeaderInfo headerInfo;

    @Override
    public void parseJson(JSONObject json) {
        new HttpResponseJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new HttpResponseJsonParser().toJson(this, new JSONObject());
    }
}

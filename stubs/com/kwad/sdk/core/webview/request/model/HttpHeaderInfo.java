package com.kwad.sdk.core.webview.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PageInfoJson;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model HttpHeaderInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class HttpHeaderInfo implements JsonModel {
    public String headerName;
    public String headerValue;
    public String contentType;
    public String authorization;

    @Override
    public void parseJson(JSONObject json) {
        new PageInfoJson().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new PageInfoJson().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebViewLoadMsgParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model WebViewLoadMsg:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class WebViewLoadMsg implements JsonModel {
    public String url;
    public int state;
    public String interval;
    public String failReason;
    public String costTime;

    @Override
    public void parseJson(JSONObject json) {
        new WebViewLoadMsgParser().parseFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new WebViewLoadMsgParser().toJson(this, new JSONObject());
    }
}

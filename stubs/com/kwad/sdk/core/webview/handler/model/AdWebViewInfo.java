package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdWebViewInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdWebViewInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdWebViewInfo implements JsonModel {
    public boolean enable;
    public int webViewType;
    public int showType;
    public int clickType;
    public JsRequestResult requestResult;
    public boolean hasLandingPage;
    public long creativeId;
    public String pageUrl;
    public int pageType;
    public int adStyle;
    public boolean showDialog;
    public boolean showInDetail;

    @Override
    public void parseJson(JSONObject json) {
        new AdWebViewInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdWebViewInfoParser().toJson(this, new JSONObject());
    }
}

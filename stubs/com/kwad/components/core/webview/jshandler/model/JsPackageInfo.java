package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsPackageInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model JsPackageInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsPackageInfo implements JsonModel {
    public String packageName;

    @Override
    public void parseJson(JSONObject json) {
        new JsPackageInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new JsPackageInfoParser().toJson(this, new JSONObject());
    }
}

package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TkErrorInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TkErrorInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TkErrorInfo implements JsonModel {
    public String source;
    public int errorCode;
    public String errorReason;
    public int renderType;

    @Override
    public void parseJson(JSONObject json) {
        new TkErrorInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TkErrorInfoParser().buildJson(this, new JSONObject());
    }
}

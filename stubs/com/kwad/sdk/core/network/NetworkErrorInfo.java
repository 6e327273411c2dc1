package com.kwad.sdk.core.network;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.NetworkErrorInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model NetworkErrorInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class NetworkErrorInfo implements JsonModel {
    public String url;
    public String host;
    public int httpCode;
    public String errorMessage;
    public int errorType;

    @Override
    public void parseJson(JSONObject json) {
        new NetworkErrorInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new NetworkErrorInfoJsonParser().toJson(this, new JSONObject());
    }
}

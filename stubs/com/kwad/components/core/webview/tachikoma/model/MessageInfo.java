package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.MessageJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model MessageInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class MessageInfo implements JsonModel {
    public String message;

    @Override
    public void parseJson(JSONObject json) {
        new MessageJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new MessageJsonParser().toJson(this, new JSONObject());
    }
}

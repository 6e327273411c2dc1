package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TemplateIdJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TemplateIdInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TemplateIdInfo implements JsonModel {
    public String templateId;

    @Override
    public void parseJson(JSONObject json) {
        new TemplateIdJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TemplateIdJsonParser().toJson(this, new JSONObject());
    }
}

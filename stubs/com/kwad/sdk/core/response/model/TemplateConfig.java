package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TemplateConfigJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TemplateConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TemplateConfig implements JsonModel {
    public String h5Url;
    public String h5Version;
    public String h5Checksum;

    @Override
    public void parseJson(JSONObject json) {
        new TemplateConfigJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TemplateConfigJsonParser().toJson(this, new JSONObject());
    }
}

package com.kwad.components.core.page.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PageStyleJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model PageStyleInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class PageStyleInfo implements JsonModel {
    public int adStyle;
    public int pageType;

    @Override
    public void parseJson(JSONObject json) {
        new PageStyleJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new PageStyleJsonParser().toJson(this, new JSONObject());
    }
}

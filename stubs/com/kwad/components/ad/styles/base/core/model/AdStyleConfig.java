package com.kwad.components.ad.styles.base.core.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdStyleConfigJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdStyleConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdStyleConfig implements JsonModel {
    public int styleType;
    public int layoutType;

    @Override
    public void parseJson(JSONObject json) {
        new AdStyleConfigJsonParser().applyJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdStyleConfigJsonParser().toJson(this, new JSONObject());
    }
}

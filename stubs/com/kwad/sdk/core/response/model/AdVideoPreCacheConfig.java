package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdVideoPreCacheConfigParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdVideoPreCacheConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdVideoPreCacheConfig implements JsonModel {
    public int adVideoPreCacheSize;
    public boolean continueLoadingAll;

    @Override
    public void parseJson(JSONObject json) {
        new AdVideoPreCacheConfigParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdVideoPreCacheConfigParser().toJson(this, new JSONObject());
    }
}

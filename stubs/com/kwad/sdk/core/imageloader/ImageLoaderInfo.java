package com.kwad.sdk.core.imageloader;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ImageLoaderInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ImageLoaderInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ImageLoaderInfo implements JsonModel {
    public int totalCount;
    public int failedCount;
    public int successCount;
    public double duration;

    @Override
    public void parseJson(JSONObject json) {
        new ImageLoaderInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ImageLoaderInfoParser().toJson(this, new JSONObject());
    }
}

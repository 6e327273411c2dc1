package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.LocalSplashInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model LocalSplashInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class LocalSplashInfo implements JsonModel {
    public long recordTime;
    public int showCount;

    @Override
    public void parseJson(JSONObject json) {
        new LocalSplashInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new LocalSplashInfoJsonParser().toJson(this, new JSONObject());
    }
}

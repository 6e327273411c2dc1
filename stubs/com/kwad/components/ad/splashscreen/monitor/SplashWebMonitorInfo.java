package com.kwad.components.ad.splashscreen.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SplashWebMonitorInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SplashWebMonitorInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SplashWebMonitorInfo implements JsonModel {
    public String event;
    public int status;
    public String url;
    public String sceneId;
    public long durationMs;
    public int timeType;

    @Override
    public void parseJson(JSONObject json) {
        new SplashWebMonitorInfoJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SplashWebMonitorInfoJsonParser().buildJson(this, new JSONObject());
    }
}

package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SplashSkipViewModelJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SplashSkipViewModel:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SplashSkipViewModel implements JsonModel {
    public int skipSecond;

    @Override
    public void parseJson(JSONObject json) {
        new SplashSkipViewModelJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SplashSkipViewModelJsonParser().buildJson(this, new JSONObject());
    }
}

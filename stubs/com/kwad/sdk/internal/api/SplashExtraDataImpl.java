package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SplashExtraDataImplJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SplashExtraDataImpl:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SplashExtraDataImpl implements JsonModel {
    public boolean disableShake;
    public boolean disableRotate;
    public boolean disableSlide;

    @Override
    public void parseJson(JSONObject json) {
        new SplashExtraDataImplJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SplashExtraDataImplJsonParser().toJson(this, new JSONObject());
    }
}

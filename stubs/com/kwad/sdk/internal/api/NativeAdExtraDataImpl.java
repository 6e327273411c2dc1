package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.NativeAdExtraDataJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model NativeAdExtraDataImpl:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class NativeAdExtraDataImpl implements JsonModel {
    public boolean enableShake;
    public int showLiveStatus;
    public int showLiveStyle;

    @Override
    public void parseJson(JSONObject json) {
        new NativeAdExtraDataJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new NativeAdExtraDataJsonParser().toJson(this, new JSONObject());
    }
}

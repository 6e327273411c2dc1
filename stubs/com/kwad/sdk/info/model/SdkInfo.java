package com.kwad.sdk.info.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SdkInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SdkInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SdkInfo implements JsonModel {
    public int sdkType;
    public String sdkVersion;
    public String sdkChannel;

    @Override
    public void parseJson(JSONObject json) {
        new SdkInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SdkInfoParser().toJson(this, new JSONObject());
    }
}

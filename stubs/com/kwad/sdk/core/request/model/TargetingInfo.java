package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TargetingInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TargetingInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TargetingInfo implements JsonModel {
    public String thirdId;
    public String thirdTag;
    public int thirdAge;
    public int thirdGender;
    public String thirdInterest;

    @Override
    public void parseJson(JSONObject json) {
        new TargetingInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TargetingInfoJsonParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdLabelImplParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdLabelImpl:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdLabelImpl implements JsonModel {
    public int thirdAge;
    public int thirdGender;
    public String thirdInterest;
    public String prevTitle;
    public String postTitle;
    public String historyTitle;
    public String channel;
    public long cpmBidFloor;

    @Override
    public void parseJson(JSONObject json) {
        new AdLabelImplParser().parseFields(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdLabelImplParser().writeJson(this, new JSONObject());
    }
}

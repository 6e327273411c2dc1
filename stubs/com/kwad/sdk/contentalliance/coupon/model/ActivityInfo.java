package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ActivityInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ActivityInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ActivityInfo implements JsonModel {
    public int actTypeId;
    public int sceneTypeId;

    @Override
    public void parseJson(JSONObject json) {
        new ActivityInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ActivityInfoParser().toJson(this, new JSONObject());
    }
}

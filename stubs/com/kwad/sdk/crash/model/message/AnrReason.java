package com.kwad.sdk.crash.model.message;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AnrReasonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AnrReason:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AnrReason implements JsonModel {
    public String mTag;
    public String mShortMsg;
    public String mLongMsg;

    @Override
    public void parseJson(JSONObject json) {
        new AnrReasonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AnrReasonParser().toJson(this, new JSONObject());
    }
}

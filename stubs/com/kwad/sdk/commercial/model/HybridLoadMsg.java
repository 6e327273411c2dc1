package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.HybridLoadMsgParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model HybridLoadMsg:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class HybridLoadMsg implements JsonModel {
    public String sceneId;
    public String h5Version;
    public int loadType;
    public int state;
    public String interval;
    public int failState;
    public String failReason;
    public String url;
    public String packageUrl;

    @Override
    public void parseJson(JSONObject json) {
        new HybridLoadMsgParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new HybridLoadMsgParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.BlockInfoJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model BlockInfo2:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class BlockInfo2 implements JsonModel {
    public String stackInfo;
    public String errorMsg;
    public boolean isOnMainThread;
    public boolean isResolved;

    @Override
    public void parseJson(JSONObject json) {
        new BlockInfoJsonConverter().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new BlockInfoJsonConverter().writeToJson(this, new JSONObject());
    }
}

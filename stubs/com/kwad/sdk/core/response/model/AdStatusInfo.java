package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdStatusInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdStatusInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdStatusInfo implements JsonModel {
    public boolean loadFromCache;
    public long loadDataTime;
    public long downloadFinishTime;
    public int downloadType;
    public long downloadSize;
    public int downloadStatus;

    @Override
    public void parseJson(JSONObject json) {
        new AdStatusInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdStatusInfoParser().toJson(this, new JSONObject());
    }
}

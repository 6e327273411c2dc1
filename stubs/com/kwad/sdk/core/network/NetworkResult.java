package com.kwad.sdk.core.network;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.NetworkResultJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model NetworkResult:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class NetworkResult implements JsonModel {
    public long firstMetric;
    public long secondMetric;
    public long thirdMetric;
    public int firstStatus;
    public long fourthMetric;
    public long fifthMetric;
    public long sixthMetric;
    public long seventhMetric;
    public long eighthMetric;
    public long ninthMetric;
    public long tenthMetric;
    public long eleventhMetric;
    public long twelfthMetric;
    public long thirteenthMetric;
    public long fourteenthMetric;
    public long fifteenthMetric;
    public long sixteenthMetric;
    public int secondStatus;
    public String firstDetail;
    public int thirdStatus;
    public int result;
    public long seventeenthMetric;
    public String secondDetail;
    public int fourthStatus;
    public int fifthStatus;
    public int sixthStatus;
    public int seventhStatus;

    @Override
    public void parseJson(JSONObject json) {
        new NetworkResultJsonParser().parseFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new NetworkResultJsonParser().toJson(this, new JSONObject());
    }
}

package com.kwad.components.ad.interstitial.report.realtime.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.InterstitialRealTimeInfoJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model InterstitialRealTimeInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class InterstitialRealTimeInfo implements JsonModel {
    public long renderType;
    public long monitorIndex;
    public String materialUrl;

    @Override
    public void parseJson(JSONObject json) {
        new InterstitialRealTimeInfoJsonConverter().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new InterstitialRealTimeInfoJsonConverter().toJson(this, new JSONObject());
    }
}

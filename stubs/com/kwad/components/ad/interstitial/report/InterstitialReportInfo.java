package com.kwad.components.ad.interstitial.report;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.InterstitialReportInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model InterstitialReportInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class InterstitialReportInfo implements JsonModel {
    public int status;
    public int type;
    public long loadDataTime;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public int materialType;
    public long downloadDuration;
    public int downloadType;
    public long downloadSize;
    public long creativeId;
    public String videoUrl;
    public long videoDuration;
    public long playStartedDuration;
    public String abParams;
    public long actionType;
    public long callbackType;
    public long clickSceneType;
    public long itemClickType;
    public double visiblePercent;

    @Override
    public void parseJson(JSONObject json) {
        new InterstitialReportInfoParser().parse(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new InterstitialReportInfoParser().serialize(this, new JSONObject());
    }
}

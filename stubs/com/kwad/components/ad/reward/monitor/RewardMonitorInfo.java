package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardMonitorInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardMonitorInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardMonitorInfo implements JsonModel {
    public int loadType;
    public int loadStatus;
    public int adCount;
    public long loadDataDuration;
    public long downloadDuration;
    public long totalDuration;
    public int downloadType;
    public long downloadSize;
    public long creativeId;
    public String videoUrl;
    public long videoDuration;
    public long dataLoadInterval;
    public long dataDownloadInterval;
    public int adSceneType;
    public long renderDuration;
    public long currentDuration;
    public int pageStatus;
    public String subStage;
    public String launchFrom;
    public int rewardType;
    public int taskType;
    public int taskStep;
    public long posId;
    public int materialType;
    public String materialRenderType;
    public int operationType;
    public int tkRenderType;
    public String callbackType;
    public boolean enableRewardLayoutOptimise;
    public boolean enableFullscreenLayoutOptimise;
    public int rewardTaskType;
    public String interceptReason;

    @Override
    public void parseJson(JSONObject json) {
        new RewardMonitorInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardMonitorInfoParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SdkInitMsgParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SDKInitMsg:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SDKInitMsg implements JsonModel {
    public long launchIntervalTime;
    public long totalDurationTime;
    public int initStatus;
    public String errorReason;
    public int initCount;
    public int initProcess;
    public int initThread;
    public int intDynamicSDK;
    public int intBuildNumber;

    @Override
    public void parseJson(JSONObject json) {
        new SdkInitMsgParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SdkInitMsgParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CrashMonitorInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CrashMonitorConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CrashMonitorConfig implements JsonModel {
    public MonitorInfo monitorInfo;

    @Override
    public void parseJson(JSONObject json) {
        new CrashMonitorInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CrashMonitorInfoParser().toJson(this, new JSONObject());
    }
}

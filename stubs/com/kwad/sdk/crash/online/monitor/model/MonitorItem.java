package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.MonitorInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model MonitorItem:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class MonitorItem implements JsonModel {
    public String appId;
    public String monitorId;
    public String monitorType;
    public String monitorName;
    public String monitorMessage;
    public String monitorDetail;
    public String monitorExtra;

    @Override
    public void parseJson(JSONObject json) {
        new MonitorInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new MonitorInfoParser().toJson(this, new JSONObject());
    }
}

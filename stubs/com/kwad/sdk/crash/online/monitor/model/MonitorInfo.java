package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.MonitorInfoJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model MonitorInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class MonitorInfo implements JsonModel {
    public List<String> keyList;
    public List<String> classList;
    public List<String> methodList;
    public List<String> threadList;
    public List<MonitorItem> itemList;
    public int maxCount;
    public int interval;
    public double sampleRate;
    public int mode;

    @Override
    public void parseJson(JSONObject json) {
        new MonitorInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new MonitorInfoJsonParser().toJson(this, new JSONObject());
    }
}

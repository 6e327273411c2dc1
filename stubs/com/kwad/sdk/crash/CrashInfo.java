package com.kwad.sdk.crash;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CrashInfoParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CrashInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CrashInfo implements JsonModel {
    public List<String> tags;
    public List<String> logcat;
    public List<String> threadNames;
    public double sampleRate;

    @Override
    public void parseJson(JSONObject json) {
        new CrashInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CrashInfoParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.crash.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CrashInfoParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CrashInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CrashInfo implements JsonModel {
    public int crashType;
    public String crashMessage;
    public int sdkType;
    public String processName;
    public String threadName;
    public String version;
    public String stackTrace;
    public String extra;

    @Override
    public void parseJson(JSONObject json) {
        new CrashInfoParser2().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CrashInfoParser2().toJson(this, new JSONObject());
    }
}

package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TimerJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TimerInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TimerInfo implements JsonModel {
    public boolean enabled;
    public boolean visible;
    public int showTime;
    public long duration;

    @Override
    public void parseJson(JSONObject json) {
        new TimerJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TimerJsonParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ThreadPoolConfigJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ThreadPoolConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ThreadPoolConfig implements JsonModel {
    public String name;
    public int coreSize;
    public int maxSize;
    public int queueSize;
    public int priority;
    public long keepAliveTime;
    public long delayTime;
    public long interval;
    public int threshold;
    public long timeout;
    public int mode;

    @Override
    public void parseJson(JSONObject json) {
        new ThreadPoolConfigJsonParser().applyJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ThreadPoolConfigJsonParser().toJson(this, new JSONObject());
    }
}

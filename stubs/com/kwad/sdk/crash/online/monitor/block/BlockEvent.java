package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.BlockEventInfoJsonParser;
import com.kwad.sdk.core.json.parser.BlockEventJsonConverter;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model BlockEvent and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class BlockEvent implements JsonModel {
    public long blockDuration;
    public long blockTimeThreshold;
    public long blockLoopInterval;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public List<StackTraceEntry> stackTraceSample;

    @Override
    public void parseJson(JSONObject json) {
        new BlockEventJsonConverter().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new BlockEventJsonConverter().writeToJson(this, new JSONObject());
    }

    public static final class StackTraceEntry implements JsonModel {
        public long startTime;
        public int repeatCount;
        public boolean isCurrent;
        public String stackTrace;
        public long endTime;

        @Override
        public void parseJson(JSONObject json) {
            new BlockEventInfoJsonParser().applyJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new BlockEventInfoJsonParser().toJson(this, new JSONObject());
        }
    }
}

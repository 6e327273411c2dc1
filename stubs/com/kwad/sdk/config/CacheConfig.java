package com.kwad.sdk.config;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CacheConfigJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CacheConfig and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class CacheConfig implements JsonModel {
    public long funcSwitch;
    public List<String> stringList;
    public List<StringPairInfo> pairList;
    public long byteCount;
    public double sampleRate;
    public List<ExtraConfig.ExtraInfo> extraList;

    @Override
    public void parseJson(JSONObject json) {
        new CacheConfigJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CacheConfigJsonParser().writeToJson(this, new JSONObject());
    }

    public static final class StringPairInfo implements JsonModel {
    }
}

package com.kwad.components.core.cache.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CacheInfoJsonParser;
import com.kwad.sdk.core.json.parser.CacheInfoJsonParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CacheInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CacheInfo implements JsonModel {
    public String firstDetail;
    public long firstMetric;
    public long secondMetric;
    public long thirdMetric;
    public String secondDetail;
    public String key;
    public long size;
    public long createTime;
    public long expireTime;
    public String path;

    @Override
    public void parseJson(JSONObject json) {
        new CacheInfoJsonParser().parseFromJson(this, json);
        new CacheInfoJsonParser2().applyJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        new CacheInfoJsonParser().toJson(this, json);
        new CacheInfoJsonParser2().toJson(this, json);
        return json;
    }
}

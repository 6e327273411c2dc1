package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.FeedPageInfoParser;
import com.kwad.sdk.core.json.parser.FeedPageInfoParser2;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model FeedPageInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class FeedPageInfo implements JsonModel {
    public int status;
    public int loadStatus;
    public int adNum;
    public int type;
    public long loadType;
    public long loadDataDuration;
    public long resourceLoadDuration;
    public int materialType;
    public String materialUrl;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public long convertDuration;
    public String extMsg;
    public String abParams;
    public int callbackType;
    public List<MaterialInfo> materialInfoList;

    @Override
    public void parseJson(JSONObject json) {
        new FeedPageInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new FeedPageInfoParser().toJson(this, new JSONObject());
    }

    public static final class MaterialInfo implements JsonModel {
        public int materialType;
        public String materialUrl;
        public long creativeId;

        @Override
        public void parseJson(JSONObject json) {
            new FeedPageInfoParser2().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new FeedPageInfoParser2().toJson(this, new JSONObject());
        }
    }
}

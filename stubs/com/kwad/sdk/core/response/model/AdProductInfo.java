package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdProductInfoJsonParser;
import com.kwad.sdk.core.json.parser.SpikeInfoJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdProductInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class AdProductInfo implements JsonModel {
    public String icon;
    public String name;
    public String price;
    public String originPrice;
    public List<CouponInfo> couponList;
    public String volume;
    public String rating;
    public SpikeInfo seckillInfo;

    @Override
    public void parseJson(JSONObject json) {
        new AdProductInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdProductInfoJsonParser().toJson(this, new JSONObject());
    }

    public static final class SpikeInfo implements JsonModel {
        public long endTime;
        public int soldStock;
        public int originalStock;

        @Override
        public void parseJson(JSONObject json) {
            new SpikeInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SpikeInfoJsonParser().toJson(this, new JSONObject());
        }
    }
}

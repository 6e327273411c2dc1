package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CouponInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CouponInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CouponInfo implements JsonModel {
    public String displayName;
    public String displayTitle;
    public String displayValue;
    public String displayBase;
    public String displayType;
    public String displayActionWords;
    public String displayDiscount;

    @Override
    public void parseJson(JSONObject json) {
        new CouponInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CouponInfoParser().toJson(this, new JSONObject());
    }
}

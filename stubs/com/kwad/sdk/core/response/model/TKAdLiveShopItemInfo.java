package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TKAdLiveShopItemInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TKAdLiveShopItemInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TKAdLiveShopItemInfo implements JsonModel {
    public String itemId;
    public String imageUrl;
    public String title;
    public String price;

    @Override
    public void parseJson(JSONObject json) {
        new TKAdLiveShopItemInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TKAdLiveShopItemInfoJsonParser().toJson(this, new JSONObject());
    }
}

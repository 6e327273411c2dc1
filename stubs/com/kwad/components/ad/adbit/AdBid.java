package com.kwad.components.ad.adbit;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdBidJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdBid:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdBid implements JsonModel {
    public long creativeId;
    public long ecpm;
    public int bidEcpm;
    public String winNoticeUrl;
    public String materialId;

    @Override
    public void parseJson(JSONObject json) {
        new AdBidJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdBidJsonParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.commercial.stats;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialStatsAdapter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialStats:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialStats implements JsonModel {
    public String status;
    public boolean enabled;
    public int adNum;
    public boolean checked;
    public String extra;
    public String adSource;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialStatsAdapter().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CommercialStatsAdapter().toJson(this, new JSONObject());
    }
}

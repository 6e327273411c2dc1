package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialEventAdapter;
import com.kwad.sdk.core.json.parser.CommercialEventParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialEvent:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialEvent implements JsonModel {
    public String name;
    public String detail;
    public int status;
    public int code;
    public String message;
    public int subCode;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialEventAdapter().parseJson(this, json);
        new CommercialEventParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        new CommercialEventAdapter().toJson(this, json);
        new CommercialEventParser().toJson(this, json);
        return json;
    }
}

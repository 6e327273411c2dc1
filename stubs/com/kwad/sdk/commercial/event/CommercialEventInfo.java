package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialEventJsonParser2;
import com.kwad.sdk.core.json.parser.CommercialEventParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialEventInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialEventInfo implements JsonModel {
    public String eventType;
    public String eventSource;
    public String eventTag;
    public String eventExtra;
    public String eventKey;
    public String eventValue;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialEventJsonParser2().parseJson(this, json);
        new CommercialEventParser2().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        new CommercialEventJsonParser2().toJson(this, json);
        new CommercialEventParser2().toJson(this, json);
        return json;
    }
}

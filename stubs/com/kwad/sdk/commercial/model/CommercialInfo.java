package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialInfo implements JsonModel {
    public long creativeId;
    public long llsid;
    public long posId;
    public String templateId;
    public String templateVersion;
    public int tkPublishType;
    public int errorCode;
    public String errorMsg;
    public int campaignType;
    public int ocpcActionType;
    public int industryFirstLevelId;
    public int adOperationType;
    public int webUriSourceType;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CommercialInfoJsonParser().toJson(this, new JSONObject());
    }
}

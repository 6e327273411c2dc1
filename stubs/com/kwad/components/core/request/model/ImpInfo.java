package com.kwad.components.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ImpInfoParser;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ImpInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ImpInfo implements JsonModel {
    public long pageScene;
    public long subPageScene;
    public String sdkExtraData;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public long cpmBidFloor;
    public int adStyle;
    public URLPackage urlPackage;
    public String promoteId;
    public String comment;
    public String backUrl;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public int screenOrientation;
    public String extraData;

    @Override
    public void parseJson(JSONObject json) {
        new ImpInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ImpInfoParser().toJson(this, new JSONObject());
    }
}

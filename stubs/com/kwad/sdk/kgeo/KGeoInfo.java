package com.kwad.sdk.kgeo;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.KGeoInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model KGeoInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class KGeoInfo implements JsonModel {
    public double latitude;
    public double longitude;
    public int range;
    public int rate;

    @Override
    public void parseJson(JSONObject json) {
        new KGeoInfoParser().parse(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new KGeoInfoParser().serialize(this, new JSONObject());
    }
}

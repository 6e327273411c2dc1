package com.kwad.sdk.core.scene;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.UrlPackageJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model URLPackage:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class URLPackage implements JsonModel {
    public int page;
    public String identity;

    @Override
    public void parseJson(JSONObject json) {
        new UrlPackageJsonParser().applyJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new UrlPackageJsonParser().toJson(this, new JSONObject());
    }
}

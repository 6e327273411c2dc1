package com.kwad.sdk.scene.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AppPackageParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AppPackageInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AppPackageInfo implements JsonModel {
    public String appName;
    public String iconUrl;
    public String appDesc;
    public String packageUrl;
    public String version;
    public String md5;
    public int loadType;
    public int packageType;
    public boolean needPreload;

    @Override
    public void parseJson(JSONObject json) {
        new AppPackageParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AppPackageParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.scene.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SceneParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SceneInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SceneInfo implements JsonModel {
    public String sceneId;
    public List<AppPackageInfo> appPackageInfos;

    @Override
    public void parseJson(JSONObject json) {
        new SceneParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SceneParser().toJson(this, new JSONObject());
    }
}

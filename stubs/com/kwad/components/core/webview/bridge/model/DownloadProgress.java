package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.DownloadProgressConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model DownloadProgress:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class DownloadProgress implements JsonModel {
    public int status;
    public int progress;

    @Override
    public void parseJson(JSONObject json) {
        new DownloadProgressConverter().fromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new DownloadProgressConverter().toJson(this, new JSONObject());
    }
}

package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AppInfoJsonConverter;
import com.kwad.sdk.core.json.parser.DownloadProgressJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's DownloadStatusHandler, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class DownloadStatusHandler {
    public static final class AppInfo implements JsonModel {
        public String appName;
        public String packageName;

        @Override
        public void parseJson(JSONObject json) {
            new AppInfoJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AppInfoJsonConverter().toJson(this, new JSONObject());
        }
    }

    public static final class DownloadProgress implements JsonModel {
        public int status;
        public int progress;

        @Override
        public void parseJson(JSONObject json) {
            new DownloadProgressJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new DownloadProgressJsonConverter().toJson(this, new JSONObject());
        }
    }
}

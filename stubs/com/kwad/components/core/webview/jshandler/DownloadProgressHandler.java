package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.DownloadProgressParser;
import com.kwad.sdk.core.json.parser.WebJsHandlerAParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's DownloadProgressHandler, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class DownloadProgressHandler {
    public static final class Progress implements JsonModel {
        public double progress;
        public int status;
        public long totalBytes;

        @Override
        public void parseJson(JSONObject json) {
            new DownloadProgressParser().parse(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new DownloadProgressParser().serialize(this, new JSONObject());
        }
    }

    public static final class Request implements JsonModel {
        public String data;

        @Override
        public void parseJson(JSONObject json) {
            new WebJsHandlerAParser().parse(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new WebJsHandlerAParser().serialize(this, new JSONObject());
        }
    }
}

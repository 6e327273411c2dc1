package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsAppInfoParser;
import com.kwad.sdk.core.json.parser.JsDoubleStatusParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's AppInfoHandler, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class AppInfoHandler {
    public static final class JsAppInfo implements JsonModel {
        public String appName;
        public String pkgName;
        public String version;
        public int versionCode;
        public long fileSize;
        public String md5;
        public String url;
        public String icon;
        public String qrCode;

        @Override
        public void parseJson(JSONObject json) {
            new JsAppInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsAppInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class JsDoubleStatus implements JsonModel {
        public double value;
        public int status;

        @Override
        public void parseJson(JSONObject json) {
            new JsDoubleStatusParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsDoubleStatusParser().toJson(this, new JSONObject());
        }
    }
}

package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AppEnvJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's AppEnvHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AppEnvHandler {
    public static final class AppEnvInfo implements JsonModel {
        public String sdkVersion;
        public int sdkVersionCode;
        public String engineVersion;
        public int engineVersionCode;
        public int sdkType;
        public String appVersion;
        public String appName;
        public String appId;
        public String deviceId;
        public String installId;
        public String model;
        public String brand;
        public int osType;
        public String osVersion;
        public int osApiLevel;
        public String language;
        public String locale;
        public int screenWidth;
        public int screenHeight;
        public int statusBarHeight;
        public int titleBarHeight;

        @Override
        public void parseJson(JSONObject json) {
            new AppEnvJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AppEnvJsonParser().toJson(this, new JSONObject());
        }
    }
}

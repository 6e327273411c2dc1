package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AppInfoJsonParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's AppInfoJsHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AppInfoJsHandler {
    public static final class JsAppInfo implements JsonModel {
        public int type;
        public String appName;
        public String pkgName;
        public String version;
        public int versionCode;
        public int fileSize;
        public String md5;
        public String url;
        public String desc;
        public String icon;
        public String title;
        public String appId;
        public String category;
        public boolean canOpen;
        public boolean autoInstall;
        public boolean silent;

        @Override
        public void parseJson(JSONObject json) {
            new AppInfoJsonParser2().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AppInfoJsonParser2().toJson(this, new JSONObject());
        }
    }
}

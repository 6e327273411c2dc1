package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PackageNameJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's PackageNameHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class PackageNameHandler {
    public static final class PackageNameInfo implements JsonModel {
        public String packageName;

        @Override
        public void parseJson(JSONObject json) {
            new PackageNameJsonParser().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PackageNameJsonParser().buildJson(this, new JSONObject());
        }
    }
}

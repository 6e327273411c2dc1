package com.kwad.sdk.extra.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdMatrixTemplateGroupJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's ExtraInfo, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class ExtraInfo {
    public static final class ExtraSubInfo implements JsonModel {
        public String name;
        public boolean enabled;
        public List<ReflectInfo> reflectInfoList;

        @Override
        public void parseJson(JSONObject json) {
            new AdMatrixTemplateGroupJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdMatrixTemplateGroupJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class ReflectInfo implements JsonModel {
    }
}

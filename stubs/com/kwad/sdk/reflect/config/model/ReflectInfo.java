package com.kwad.sdk.reflect.config.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ReflectInfoParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ReflectInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ReflectInfo implements JsonModel {
    public String objectName;
    public String methodName;
    public String returnType;
    public List<String> parameterTypes;
    public String fieldName;
    public String className;
    public List<ReflectInfo> nestedInfos;

    @Override
    public void parseJson(JSONObject json) {
        new ReflectInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ReflectInfoParser().toJson(this, new JSONObject());
    }
}

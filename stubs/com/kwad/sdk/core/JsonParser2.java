package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's model parser type. Each parser reads a model from JSON and writes it
 * back under one of these pairs of names; its model calls the pair that it implements.
 */
public interface JsonParser2 {

    default void parseJson(JsonModel model, JSONObject json) {
    }

    default void readFromJson(JsonModel model, JSONObject json) {
    }

    default void applyJson(JsonModel model, JSONObject json) {
    }

    default void parseFromJson(JsonModel model, JSONObject json) {
    }

    default void parse(JsonModel model, JSONObject json) {
    }

    default void fromJson(JsonModel model, JSONObject json) {
    }

    default void parseJson23(JsonModel model, JSONObject json) {
    }

    default void parseFields(JsonModel model, JSONObject json) {
    }

    default JSONObject toJson(JsonModel model, JSONObject json) {
        return json;
    }

    default JSONObject buildJson(JsonModel model, JSONObject json) {
        return json;
    }

    default JSONObject writeToJson(JsonModel model, JSONObject json) {
        return json;
    }

    default JSONObject serialize(JsonModel model, JSONObject json) {
        return json;
    }

    default JSONObject writeJson(JsonModel model, JSONObject json) {
        return json;
    }
}

/*
 * Converts the single int version of a TachikomaConfig to and from a JSONObject, using the same
 * cast-and-delegate pattern as the other parsers. Reading gives 0 when the key is missing, and
 * writing leaves the key out when the version is 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readFields((TachikomaConfig) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((TachikomaConfig) jsonmodel, jsonobject);
    }

    private static void readFields(TachikomaConfig tachikomaconfig, JSONObject jsonobject) {
        if (jsonobject == null) {
            // Without a source object, the version keeps its previous value.
            return;
        }
        tachikomaconfig.version = jsonobject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaConfig tachikomaconfig, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // For example, a version of 3 writes its key with 3, while a version of 0 adds nothing.
        if (tachikomaconfig.version != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), tachikomaconfig.version);
        }
        return jsonobject;
    }
}

/*
 * Moves the four int fields of a StreamInfo (stream type, width, height and duration) between the
 * model and a JSONObject. Parsing assigns all four unconditionally, and writing emits each one
 * only when it is nonzero, so an absent entry and a zero value mean the same thing on both sides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.StreamModel.StreamInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StreamInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((StreamInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((StreamInfo) jsonModel, jSONObject);
    }

    private static void parseFields(StreamInfo streamInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each optInt yields 0 for a missing key or a value that cannot be read as a number, so a
        // partial object still fully overwrites the model.
        streamInfo.streamType = jSONObject.optInt(StringDecoder.decode("", ""));
        streamInfo.width = jSONObject.optInt(StringDecoder.decode("", ""));
        streamInfo.height = jSONObject.optInt(StringDecoder.decode("", ""));
        streamInfo.duration = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(StreamInfo streamInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int streamType = streamInfo.streamType;
        // Each field is checked on its own; e.g. width 720 with height 0 writes the width entry
        // and omits the height entry.
        if (streamType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), streamType);
        }
        int width = streamInfo.width;
        if (width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), width);
        }
        int height = streamInfo.height;
        if (height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), height);
        }
        int duration = streamInfo.duration;
        if (duration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), duration);
        }
        return jSONObject;
    }
}

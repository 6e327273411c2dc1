/*
 * Maps an ExtraInfo model to and from a JSONObject: parseJson copies one int and five string
 * fields out of the object, and toJson writes them back, leaving out any field at its default.
 * Both entry points only cast the model and hand it to a private static helper, so the class keeps
 * no state. Missing keys read back as 0 or the empty string, and those same values are skipped on
 * write, so a write followed by a read keeps the non-default fields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ExtraInfoParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if any other JsonModel subtype is passed in.
        readFields((com.kwad.sdk.info.model.ExtraInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((com.kwad.sdk.info.model.ExtraInfo) jsonModel, jSONObject);
    }

    private static void readFields(com.kwad.sdk.info.model.ExtraInfo extraInfo, JSONObject jSONObject) {
        // A null source leaves every field of the model as it was, rather than resetting it.
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or its value cannot be read as a number.
        extraInfo.type = jSONObject.optInt(StringDecoder.decode("", ""));
        extraInfo.name = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders an explicit JSON null as the text "null", and comparing against
        // JSONObject.NULL.toString() turns that back into the empty string; the same check follows
        // each string read below.
        if (JSONObject.NULL.toString().equals(extraInfo.name)) {
            extraInfo.name = "";
        }
        extraInfo.value = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(extraInfo.value)) {
            extraInfo.value = "";
        }
        extraInfo.key = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(extraInfo.key)) {
            extraInfo.key = "";
        }
        extraInfo.desc = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(extraInfo.desc)) {
            extraInfo.desc = "";
        }
        extraInfo.extra = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(extraInfo.extra)) {
            extraInfo.extra = "";
        }
    }

    private static JSONObject writeFields(com.kwad.sdk.info.model.ExtraInfo extraInfo, JSONObject jSONObject) {
        // Callers may pass null and use the returned object, since a new one is created here.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero counts as unset and is not written; readFields gives 0 for the missing key, so the
        // value still reads back as 0.
        if (extraInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), extraInfo.type);
        }
        // Null and empty strings are both left out, and the same rule repeats for every string
        // field below.
        if (extraInfo.name != null && !extraInfo.name.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), extraInfo.name);
        }
        if (extraInfo.value != null && !extraInfo.value.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), extraInfo.value);
        }
        if (extraInfo.key != null && !extraInfo.key.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), extraInfo.key);
        }
        if (extraInfo.desc != null && !extraInfo.desc.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), extraInfo.desc);
        }
        if (extraInfo.extra != null && !extraInfo.extra.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), extraInfo.extra);
        }
        return jSONObject;
    }
}

/*
 * Maps an extra-info entry to and from JSON: name, value, an enabled flag, a description, a
 * sub-info object and a nested ExtraInfo. Plain fields are copied directly. The two child models
 * are built on read and serialized on write through their own parseJson and JsonUtils.putModel.
 * Both directions cast the generic model to ExtraInfo first.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.model.extra.ExtraInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ExtraInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((ExtraInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((ExtraInfo) jsonModel, jsonObject);
    }

    /**
     * A null object returns before anything is assigned, so the child models keep whatever they
     * held.
     */
    private static void readFields(ExtraInfo extraInfo, JSONObject obj) {
        if (obj == null) {
            return;
        }
        extraInfo.name = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(extraInfo.name)) {
            extraInfo.name = "";
        }
        extraInfo.value = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(extraInfo.value)) {
            extraInfo.value = "";
        }
        // optBoolean falls back to false, which matches writeFields leaving out a false flag.
        extraInfo.enabled = obj.optBoolean(StringDecoder.decode("", ""));
        extraInfo.desc = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(extraInfo.desc)) {
            extraInfo.desc = "";
        }
        // Each read allocates new child objects, replacing any earlier ones. The child JSON comes
        // from optJSONObject, which gives null when the key is missing or not an object. That null
        // is passed on to the child's own parseJson.
        extraInfo.subInfo = new ExtraInfo.ExtraSubInfo();
        extraInfo.subInfo.parseJson(obj.optJSONObject(StringDecoder.decode("", "")));
        extraInfo.nestedInfo = new ExtraInfo();
        // nestedInfo is another ExtraInfo, so its contents are read by the same model type.
        extraInfo.nestedInfo.parseJson(obj.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(ExtraInfo extraInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (extraInfo.name != null && !extraInfo.name.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraInfo.name);
        }
        if (extraInfo.value != null && !extraInfo.value.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraInfo.value);
        }
        // Only true is written. False is the read fallback, so leaving it out keeps its meaning.
        if (extraInfo.enabled) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraInfo.enabled);
        }
        if (extraInfo.desc != null && !extraInfo.desc.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), extraInfo.desc);
        }
        // Both child models are handed to putModel on every write, with no zero or empty check
        // here.
        JsonUtils.putModel(json, StringDecoder.decode("", ""), extraInfo.subInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), extraInfo.nestedInfo);
        return json;
    }

}

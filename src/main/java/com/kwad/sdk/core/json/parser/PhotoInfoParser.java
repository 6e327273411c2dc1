/*
 * Converts a PhotoInfo to and from a JSONObject: one string field plus two nested models, each
 * handled by the model's own parseJson or by JsonUtils.putModel. On each parse the nested models
 * are replaced with new instances, so none of their earlier state survives.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PhotoInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        parseFields((PhotoInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return buildJson((PhotoInfo) jsonModel, jSONObject);
    }

    private static void parseFields(final PhotoInfo photoInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        photoInfo.mOriginJString = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives the text "null" for a JSON null, so it is cleared to "", the value a
        // missing key also produces.
        if (JSONObject.NULL.toString().equals(photoInfo.mOriginJString)) {
            photoInfo.mOriginJString = "";
        }
        // The nested model is given optJSONObject's result, which is null when the key is missing
        // or its value is not an object.
        photoInfo.baseInfo = new PhotoInfo.BaseInfo();
        photoInfo.baseInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        photoInfo.videoInfo = new PhotoInfo.VideoInfo();
        photoInfo.videoInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(final PhotoInfo photoInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (photoInfo.mOriginJString != null && !photoInfo.mOriginJString.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), photoInfo.mOriginJString);
        }
        // Both nested models go to putModel without any emptiness check, unlike the string field
        // above.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), photoInfo.baseInfo);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), photoInfo.videoInfo);
        return jSONObject;
    }
}

/*
 * Maps an AdInfo.AdMaterialInfo model to and from JSON. It covers two scalar fields with parsed
 * defaults, a list of MaterialFeature children that each fill themselves through their own
 * parseJson, and a derived type int. toJson writes the list through JsonUtils.putValue and
 * includes the derived type only when it is not zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMaterialInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.AdMaterialInfo adMaterialInfo = (AdInfo.AdMaterialInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        adMaterialInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adMaterialInfo.videoVoice = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        // The list is replaced with a new empty one before reading. After parsing any non-null
        // object it is therefore non-null, even when the array key is absent, and earlier entries
        // are discarded.
        adMaterialInfo.materialFeatureList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdInfo.AdMaterialInfo.MaterialFeature materialFeature = new AdInfo.AdMaterialInfo.MaterialFeature();
                // optJSONObject returns null for an entry that is not an object. That null is
                // still passed on and the child is still added, so the list length always equals
                // the array length.
                materialFeature.parseJson(optJSONArray.optJSONObject(i));
                adMaterialInfo.materialFeatureList.add(materialFeature);
            }
        }
        adMaterialInfo.derivativeMaterialType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.AdMaterialInfo adMaterialInfo = (AdInfo.AdMaterialInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.materialType);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.videoVoice);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.materialFeatureList);
        // Zero is skipped because parseJson's optInt reads a missing key as 0, so leaving the key
        // out round-trips the same value.
        if (adMaterialInfo.derivativeMaterialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMaterialInfo.derivativeMaterialType);
        }
        return jSONObject;
    }
}

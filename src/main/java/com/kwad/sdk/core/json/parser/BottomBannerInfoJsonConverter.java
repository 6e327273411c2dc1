/*
 * Reads and writes the two int fields of a bottom-banner model as a JSONObject, with keys from
 * StringDecoder.decode, behind the casting JsonParser2 overrides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BottomBannerInfoJsonConverter implements JsonParser2 {

    /**
     * Does nothing for a null object; otherwise a missing or non-numeric key sets its field to 0.
     */
    private static void readFromJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        bottomBannerInfo.bannerSizeType = jSONObject.optInt(StringDecoder.decode("", ""));
        bottomBannerInfo.bannerAdType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object or a new one, and a field of 0 adds no key. For example,
     * bannerSizeType 0 with bannerAdType 2 yields a single-key object that reads back as the same
     * pair.
     */
    private static JSONObject writeToJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (bottomBannerInfo.bannerSizeType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), bottomBannerInfo.bannerSizeType);
        }
        if (bottomBannerInfo.bannerAdType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), bottomBannerInfo.bannerAdType);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Another JsonModel type here throws ClassCastException.
        readFromJson((AdMatrixInfo.BottomBannerInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((AdMatrixInfo.BottomBannerInfo) jsonModel, jSONObject);
    }
}

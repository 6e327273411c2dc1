/*
 * Reads and writes the one nested shake-info object of an AdInfo.NativeAdInfo. The inner fields
 * are handled by the nested model's own parseJson on input and by JsonUtils.putJsonModel on
 * output. toJson fills the JSONObject passed in, or creates one when it is null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((AdInfo.NativeAdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((AdInfo.NativeAdInfo) jsonModel, json);
    }

    private static void parseFields(final AdInfo.NativeAdInfo nativeAdInfo, final JSONObject json) {
        if (json == null) {
            return;
        }
        // Every non-null parse puts a fresh NativeAdShakeInfo in place of any earlier one, even
        // when the nested key is missing; in that case optJSONObject hands null to its parseJson.
        nativeAdInfo.shakeInfo = new AdInfo.NativeAdShakeInfo();
        nativeAdInfo.shakeInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(final AdInfo.NativeAdInfo nativeAdInfo, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // Unlike the scalar fields in the other parsers, this write has no default-value guard, so
        // the outcome for a null shakeInfo depends on JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(target, StringDecoder.decode("", ""),
                nativeAdInfo.shakeInfo);
        return target;
    }
}

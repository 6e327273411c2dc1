/*
 * Moves an AdInfo.NativeAdShakeInfo's int acceleration and boolean enableShake between the model
 * and a JSONObject. The keys come from StringDecoder.decode. The reader's defaults match the
 * values the writer omits.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdShakeInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    private static void parseFields(final AdInfo.NativeAdShakeInfo nativeAdShakeInfo, final JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt turns a missing or non-numeric value into 0 and truncates a fractional number, so
        // 2.7 is read as 2.
        nativeAdShakeInfo.acceleration = json.optInt(StringDecoder.decode("", ""));
        nativeAdShakeInfo.enableShake = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final AdInfo.NativeAdShakeInfo nativeAdShakeInfo, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // A zero acceleration is left out, which a later parse reads back as 0, the same value.
        if (nativeAdShakeInfo.acceleration != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), nativeAdShakeInfo.acceleration);
        }
        // Only true is written; a false value is left out and reads back as false.
        if (nativeAdShakeInfo.enableShake) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), nativeAdShakeInfo.enableShake);
        }
        return target;
    }
}

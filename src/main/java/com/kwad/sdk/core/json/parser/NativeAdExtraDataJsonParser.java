/*
 * Maps a NativeAdExtraDataImpl to and from a JSONObject, reading one boolean and two int fields
 * with the org.json opt getters and writing them with JsonUtils.putValue under keys from
 * StringDecoder.decode. parseJson and toJson only cast the model and hand it to the private
 * helpers. When parseJson receives a null JSONObject, the model is left untouched.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdExtraDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((NativeAdExtraDataImpl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((NativeAdExtraDataImpl) jsonModel, json);
    }

    private static void parseFields(final NativeAdExtraDataImpl nativeAdExtraDataImpl, final JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-boolean value becomes false, and a missing int becomes 0; these are
        // exactly the values buildJson leaves out.
        nativeAdExtraDataImpl.enableShake = json.optBoolean(StringDecoder.decode("", ""));
        nativeAdExtraDataImpl.showLiveStatus = json.optInt(StringDecoder.decode("", ""));
        nativeAdExtraDataImpl.showLiveStyle = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final NativeAdExtraDataImpl nativeAdExtraDataImpl, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // Only a true value is written. For example, with enableShake false, showLiveStatus 3 and
        // showLiveStyle 0, the output holds just the showLiveStatus entry.
        if (nativeAdExtraDataImpl.enableShake) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), nativeAdExtraDataImpl.enableShake);
        }
        if (nativeAdExtraDataImpl.showLiveStatus != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), nativeAdExtraDataImpl.showLiveStatus);
        }
        if (nativeAdExtraDataImpl.showLiveStyle != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), nativeAdExtraDataImpl.showLiveStyle);
        }
        return target;
    }
}

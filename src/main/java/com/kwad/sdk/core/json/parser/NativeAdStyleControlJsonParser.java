/*
 * Serializes the one boolean flag of a StatusInfo.NativeAdStyleControl. NativeAdRequestInfo's
 * nested style-control object is handled through this model's parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdStyleControlJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((StatusInfo.NativeAdStyleControl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((StatusInfo.NativeAdStyleControl) jsonModel, json);
    }

    private static void parseFields(final StatusInfo.NativeAdStyleControl nativeAdStyleControl, final JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key or a non-boolean value gives false. Strings equal to "true" or "false",
        // ignoring case, are also accepted by optBoolean.
        nativeAdStyleControl.enableShake = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final StatusInfo.NativeAdStyleControl nativeAdStyleControl, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // When the flag is false nothing is added, so an all-default model produces an empty
        // object, or leaves the caller's object unchanged.
        if (nativeAdStyleControl.enableShake) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), nativeAdStyleControl.enableShake);
        }
        return target;
    }
}

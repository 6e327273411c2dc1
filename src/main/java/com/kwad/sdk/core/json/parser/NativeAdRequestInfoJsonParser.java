/*
 * Reads and writes the nested style-control object of a StatusInfo.NativeAdRequestInfo. The work
 * is delegated to StatusInfo.NativeAdStyleControl.parseJson on input and to JsonUtils.putJsonModel
 * on output. Apart from null handling, the class adds no logic of its own.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdRequestInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((StatusInfo.NativeAdRequestInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((StatusInfo.NativeAdRequestInfo) jsonModel, json);
    }

    private static void parseFields(final StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, final JSONObject json) {
        if (json == null) {
            return;
        }
        // A new NativeAdStyleControl is created on every non-null parse, in place of the old one,
        // whether or not the nested key is present.
        nativeAdRequestInfo.nativeAdStyleControl = new StatusInfo.NativeAdStyleControl();
        // optJSONObject yields null when the key is missing or its value is not an object; that
        // null goes straight into the nested parseJson.
        nativeAdRequestInfo.nativeAdStyleControl.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(final StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // The nested model is written without any check, unlike the default-skipping scalar
        // writers.
        JsonUtils.putJsonModel(target, StringDecoder.decode("", ""),
                nativeAdRequestInfo.nativeAdStyleControl);
        return target;
    }
}

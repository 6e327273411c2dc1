/*
 * Reads and writes a StatusInfo: two integer codes, two nested models (SplashAdInfo and
 * NativeAdRequestInfo) and a list of AdRequestItem built from a JSON array. Nested parts are
 * delegated to each model's parseJson, and on build to JsonUtils.putJsonModel and putValue.
 * Integer codes use 0 as their missing value and are written only when non-zero. The nested
 * objects and the list are always replaced on read and always passed on when building.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdRequestItem;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusInfoJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        StatusInfo statusInfo = (StatusInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        statusInfo.statusCode = jSONObject.optInt(StringDecoder.decode("", ""));
        statusInfo.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        // Each nested model is freshly created before parsing, so neither field is ever null after
        // a read, even if its JSON object is missing and optJSONObject returns null.
        statusInfo.splashAdInfo = new StatusInfo.SplashAdInfo();
        statusInfo.splashAdInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        statusInfo.nativeAdRequestInfo = new StatusInfo.NativeAdRequestInfo();
        statusInfo.nativeAdRequestInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // The list is reset even when the array is absent. A read with no array leaves
        // adRequestItems empty, not null.
        statusInfo.adRequestItems = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdRequestItem adRequestItem = new AdRequestItem();
                // A non-object array element gives a null from optJSONObject, but its item is
                // still appended, keeping one entry per array element.
                adRequestItem.parseJson(optJSONArray.optJSONObject(i));
                statusInfo.adRequestItems.add(adRequestItem);
            }
        }
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        StatusInfo statusInfo = (StatusInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status or error code of 0 is omitted, matching optInt's default of 0 when reading.
        if (statusInfo.statusCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusInfo.statusCode);
        }
        if (statusInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusInfo.errorCode);
        }
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), statusInfo.splashAdInfo);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), statusInfo.nativeAdRequestInfo);
        // The request list is passed without any emptiness check, unlike the scalar fields above.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusInfo.adRequestItems);
        return jSONObject;
    }
}

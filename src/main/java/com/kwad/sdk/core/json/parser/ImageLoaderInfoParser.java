/*
 * Maps the three int counts and the double duration of an ImageLoaderInfo to and from JSON via the
 * JsonParser overrides, which cast the model and call private static helpers. Zero counts are
 * dropped on write and come back as 0 on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes ImageLoaderInfo counters; zero values are not written.
public final class ImageLoaderInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseJson((ImageLoaderInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson((ImageLoaderInfo) model, jSONObject);
    }

    private static void parseJson(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt reads 2.0 as 2 and turns a missing key into 0.
        imageLoaderInfo.totalCount = jSONObject.optInt(StringDecoder.decode("", ""));
        imageLoaderInfo.failedCount = jSONObject.optInt(StringDecoder.decode("", ""));
        imageLoaderInfo.successCount = jSONObject.optInt(StringDecoder.decode("", ""));
        // optDouble gives NaN, not 0, for a missing or non-numeric value, and because NaN != 0.0
        // is true the write step below hands that NaN to JsonUtils.putValue.
        imageLoaderInfo.duration = jSONObject.optDouble(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (imageLoaderInfo.totalCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.totalCount);
        }
        if (imageLoaderInfo.failedCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.failedCount);
        }
        if (imageLoaderInfo.successCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.successCount);
        }
        // Only a zero is skipped; -0.0 compares equal to 0.0 and is skipped as well.
        if (imageLoaderInfo.duration != 0.0d) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.duration);
        }
        return jSONObject;
    }
}

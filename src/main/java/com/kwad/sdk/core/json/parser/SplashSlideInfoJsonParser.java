/*
 * Converts AdMatrixInfo.SplashSlideInfo to and from JSON, covering two strings, two integers and a
 * nested DownloadTexts object. Each key comes from StringDecoder.decode. Reading treats missing
 * strings as empty and missing numbers as 0. Building omits those defaults but always hands the
 * nested downloadTexts to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSlideInfoJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo.SplashSlideInfo splashSlideInfo = (AdMatrixInfo.SplashSlideInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        splashSlideInfo.title = jSONObject.optString(StringDecoder.decode("", ""));
        // "null" from optString means the JSON value was null. Both strings fold that case into
        // "".
        if (JSONObject.NULL.toString().equals(splashSlideInfo.title)) {
            splashSlideInfo.title = "";
        }
        splashSlideInfo.subtitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashSlideInfo.subtitle)) {
            splashSlideInfo.subtitle = "";
        }
        // style and convertDistance become 0 when absent or not numeric, through optInt.
        splashSlideInfo.style = jSONObject.optInt(StringDecoder.decode("", ""));
        splashSlideInfo.convertDistance = jSONObject.optInt(StringDecoder.decode("", ""));
        // A fresh DownloadTexts replaces any earlier one on every read. It is parsed from
        // optJSONObject, which is null when the nested object is missing, so the field is never
        // null after a read.
        splashSlideInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        splashSlideInfo.downloadTexts.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo.SplashSlideInfo splashSlideInfo = (AdMatrixInfo.SplashSlideInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = splashSlideInfo.title;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.title);
        }
        String str2 = splashSlideInfo.subtitle;
        if (!(str2 == null || str2.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.subtitle);
        }
        // Zero-valued integers are skipped, mirroring optInt's default of 0 on read.
        if (splashSlideInfo.style != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.style);
        }
        if (splashSlideInfo.convertDistance != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.convertDistance);
        }
        // No null or empty check is made on downloadTexts here. What happens to a null model is
        // left to putJsonModel.
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.downloadTexts);
        return jSONObject;
    }
}

/*
 * Maps SdkConfigData.CouponActiveConfig to and from JSON: three ints, three strings and three
 * nested models (two TemplateConfig and one ActivityInfo). parseJson reads each value under a
 * decoded key and hands each nested object to that model's own parseJson. toJson writes the
 * scalars only when they are non-zero or non-empty, then writes the nested models. The public
 * JsonParser2 methods cast the generic model and delegate to the private static ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CouponActiveConfigJsonParser implements JsonParser2 {
    private static void parseJson(final SdkConfigData.CouponActiveConfig jsonModel, final JSONObject jsonObject) {
        // With null input nothing is read, so the existing fields, nested models included, are
        // kept.
        if (jsonObject == null) {
            return;
        }
        jsonModel.popUpShowTimeSeconds = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.title = jsonObject.optString(StringDecoder.decode("", ""));
        // optString returns a JSON null as the text "null". Comparing with JSONObject.NULL's text
        // turns it, and any literal "null" string, into an empty string, which matches what a
        // missing key yields.
        if (JSONObject.NULL.toString().equals(jsonModel.title)) {
            jsonModel.title = "";
        }
        jsonModel.secondTitle = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.secondTitle)) {
            jsonModel.secondTitle = "";
        }
        jsonModel.bottomTitle = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.bottomTitle)) {
            jsonModel.bottomTitle = "";
        }
        jsonModel.videoThreshold = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.videoSeconds = jsonObject.optInt(StringDecoder.decode("", ""));
        // A new TemplateConfig is created whether or not the key is present, so any earlier nested
        // instance is replaced. optJSONObject gives null for a missing or non-object value, and
        // that null is what the nested parseJson receives.
        jsonModel.couponOpenConfig = new TemplateConfig();
        jsonModel.couponOpenConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        jsonModel.couponInfoConfig = new TemplateConfig();
        jsonModel.couponInfoConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        jsonModel.activityInfo = new ActivityInfo();
        jsonModel.activityInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(final SdkConfigData.CouponActiveConfig jsonModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null target gets a fresh object; otherwise keys are added to the caller's object,
            // which is then returned.
            jsonObject = new JSONObject();
        }
        if (jsonModel.popUpShowTimeSeconds != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.popUpShowTimeSeconds);
        }
        // Null and empty titles are both left out, and parsing the result gives "" for either, so
        // a null title comes back as an empty string.
        if (jsonModel.title != null && !jsonModel.title.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.title);
        }
        if (jsonModel.secondTitle != null && !jsonModel.secondTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.secondTitle);
        }
        if (jsonModel.bottomTitle != null && !jsonModel.bottomTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.bottomTitle);
        }
        if (jsonModel.videoThreshold != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.videoThreshold);
        }
        if (jsonModel.videoSeconds != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.videoSeconds);
        }
        // Unlike the scalars, the nested models are passed on here without any null or emptiness
        // check.
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), jsonModel.couponOpenConfig);
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), jsonModel.couponInfoConfig);
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), jsonModel.activityInfo);
        return jsonObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseJson((SdkConfigData.CouponActiveConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return toJson((SdkConfigData.CouponActiveConfig) jsonModel, jsonObject);
    }
}

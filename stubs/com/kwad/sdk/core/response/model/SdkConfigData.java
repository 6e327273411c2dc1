package com.kwad.sdk.core.response.model;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CouponActiveConfigJsonParser;
import com.kwad.sdk.core.json.parser.TemplateConfigMapJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's SdkConfigData, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class SdkConfigData {
    public static final class CouponActiveConfig implements JsonModel {
        public int popUpShowTimeSeconds;
        public String title;
        public String secondTitle;
        public String bottomTitle;
        public int videoThreshold;
        public int videoSeconds;
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
        public ActivityInfo activityInfo;

        @Override
        public void parseJson(JSONObject json) {
            new CouponActiveConfigJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new CouponActiveConfigJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class TemplateConfigMap implements JsonModel {
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;

        @Override
        public void parseJson(JSONObject json) {
            new TemplateConfigMapJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new TemplateConfigMapJsonParser().toJson(this, new JSONObject());
        }
    }
}

package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.NativeAdRequestInfoJsonParser;
import com.kwad.sdk.core.json.parser.NativeAdStyleControlJsonParser;
import com.kwad.sdk.core.json.parser.SplashAdInfoJsonParser;
import com.kwad.sdk.core.json.parser.SplashStyleControlJsonParser;
import com.kwad.sdk.core.json.parser.StatusInfoJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model StatusInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class StatusInfo implements JsonModel {
    public int statusCode;
    public int errorCode;
    public SplashAdInfo splashAdInfo;
    public NativeAdRequestInfo nativeAdRequestInfo;
    public List<AdRequestItem> adRequestItems;

    @Override
    public void parseJson(JSONObject json) {
        new StatusInfoJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new StatusInfoJsonParser().buildJson(this, new JSONObject());
    }

    public static final class NativeAdRequestInfo implements JsonModel {
        public NativeAdStyleControl nativeAdStyleControl;

        @Override
        public void parseJson(JSONObject json) {
            new NativeAdRequestInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new NativeAdRequestInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class NativeAdStyleControl implements JsonModel {
        public boolean enableShake;

        @Override
        public void parseJson(JSONObject json) {
            new NativeAdStyleControlJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new NativeAdStyleControlJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class SplashAdInfo implements JsonModel {
        public int dailyShowCount;
        public SplashStyleControl splashStyleControl;

        @Override
        public void parseJson(JSONObject json) {
            new SplashAdInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SplashAdInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class SplashStyleControl implements JsonModel {
        public boolean disableShake;
        public boolean disableRotate;
        public boolean disableSlide;

        @Override
        public void parseJson(JSONObject json) {
            new SplashStyleControlJsonParser().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SplashStyleControlJsonParser().buildJson(this, new JSONObject());
        }
    }
}

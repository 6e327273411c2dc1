package com.kwad.sdk.core.webview.handler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.DeviceInfoJson;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's DeviceInfoHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class DeviceInfoHandler {
    public static final class DeviceInfo implements JsonModel {
        public String imei;
        public int imeiType;
        public String oaid;
        public String androidId;
        public int osType;
        public int sdkType;
        public String appVersion;
        public String appName;
        public String appId;
        public String manufacturer;
        public String osVersion;
        public String romVersion;
        public String resolution;
        public String language;
        public String model;
        public String brand;
        public int networkType;
        public String networkOperator;
        public int totalMemory;
        public String cpuInfo;
        public String batteryInfo;
        public String locale;
        public boolean rooted;
        public int screenDensity;
        public int screenHeight;
        public String deviceId;
        public String serialNumber;
        public String hardwareName;
        public String timezone;
        public int cpuCount;
        public int bootTime;
        public String extra;

        @Override
        public void parseJson(JSONObject json) {
            new DeviceInfoJson().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new DeviceInfoJson().toJson(this, new JSONObject());
        }
    }
}

/*
 * Converts DeviceInfoHandler.DeviceInfo, a flat record of device, app, network and screen
 * attributes, to and from a JSONObject, with each key obtained from StringDecoder.decode. The
 * JsonParser2 entry points cast the JsonModel and pass it to private static helpers that walk the
 * fields in one fixed order. Reading never fails on a missing key: strings default to "", ints to
 * 0 and the one boolean to false. Writing emits only fields that differ from those defaults, so a
 * record filled by parseFields and written back holds the same set of non-default keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.DeviceInfoHandler;

import org.json.JSONObject;

import unnamed.StringDecoder;

import com.kwad.sdk.utils.JsonUtils;

public final class DeviceInfoJson implements JsonParser2 {
    /**
     * The cast throws ClassCastException for any model that is not a DeviceInfo, so callers must
     * pass only DeviceInfo instances.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((DeviceInfoHandler.DeviceInfo) jsonModel, jsonObject);
    }

    /**
     * Returns whatever the static helper returns: the caller's object when one is given, otherwise
     * a fresh one.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((DeviceInfoHandler.DeviceInfo) jsonModel, jsonObject);
    }

    /**
     * Does nothing for a null object, leaving every field at its previous value rather than
     * resetting it. Otherwise every field is overwritten, even when its key is absent.
     */
    private static void parseFields(DeviceInfoHandler.DeviceInfo deviceInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // String fields use optString, which yields "" for a missing key and the text "null" for a
        // JSON null. The check after each read maps that text to "", so no string field is left
        // holding "null". For example, a JSON null under this key becomes "null" and then "".
        deviceInfo.imei = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.imei)) {
            deviceInfo.imei = "";
        }
        // imeiType is read as an int next to imei. A missing or non-numeric value becomes 0, which
        // toJson later omits.
        deviceInfo.imeiType = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.oaid = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.oaid)) {
            deviceInfo.oaid = "";
        }
        deviceInfo.androidId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.androidId)) {
            deviceInfo.androidId = "";
        }
        // osType and sdkType follow the same int rule: on both paths, 0 means absent.
        deviceInfo.osType = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.sdkType = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.appVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appVersion)) {
            deviceInfo.appVersion = "";
        }
        deviceInfo.appName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appName)) {
            deviceInfo.appName = "";
        }
        deviceInfo.appId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appId)) {
            deviceInfo.appId = "";
        }
        deviceInfo.manufacturer = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.manufacturer)) {
            deviceInfo.manufacturer = "";
        }
        deviceInfo.osVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.osVersion)) {
            deviceInfo.osVersion = "";
        }
        deviceInfo.romVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.romVersion)) {
            deviceInfo.romVersion = "";
        }
        // resolution is kept as a single string. Only screenDensity and screenHeight below are
        // read as int fields.
        deviceInfo.resolution = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.resolution)) {
            deviceInfo.resolution = "";
        }
        deviceInfo.language = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.language)) {
            deviceInfo.language = "";
        }
        deviceInfo.model = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.model)) {
            deviceInfo.model = "";
        }
        deviceInfo.brand = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.brand)) {
            deviceInfo.brand = "";
        }
        // networkType sits between the strings brand and networkOperator. The read order matches
        // toJson but does not affect the result, since lookups are by key.
        deviceInfo.networkType = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.networkOperator = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.networkOperator)) {
            deviceInfo.networkOperator = "";
        }
        // optInt also coerces numeric strings and doubles, so a stored value such as 3.9 is
        // truncated to 3.
        deviceInfo.totalMemory = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.cpuInfo = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.cpuInfo)) {
            deviceInfo.cpuInfo = "";
        }
        deviceInfo.batteryInfo = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.batteryInfo)) {
            deviceInfo.batteryInfo = "";
        }
        deviceInfo.locale = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.locale)) {
            deviceInfo.locale = "";
        }
        // rooted uses optBoolean, which gives false for a missing key. false is also the value
        // toJson leaves out.
        deviceInfo.rooted = jsonObject.optBoolean(StringDecoder.decode("", ""));
        // screenDensity and screenHeight default to 0 when absent, like every other int here.
        deviceInfo.screenDensity = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.screenHeight = jsonObject.optInt(StringDecoder.decode("", ""));
        // Identifier strings such as deviceId and serialNumber get the same "null"-text cleanup as
        // every other string field.
        deviceInfo.deviceId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.deviceId)) {
            deviceInfo.deviceId = "";
        }
        deviceInfo.serialNumber = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.serialNumber)) {
            deviceInfo.serialNumber = "";
        }
        deviceInfo.hardwareName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.hardwareName)) {
            deviceInfo.hardwareName = "";
        }
        deviceInfo.timezone = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.timezone)) {
            deviceInfo.timezone = "";
        }
        // cpuCount and bootTime are read as ints with the same 0 default.
        deviceInfo.cpuCount = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.bootTime = jsonObject.optInt(StringDecoder.decode("", ""));
        // extra is the last field read. It is stored as a plain string, and its content is not
        // parsed further.
        deviceInfo.extra = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.extra)) {
            deviceInfo.extra = "";
        }
    }

    /**
     * Writes into the given object, or into a new one when null, and returns it. A key already
     * present is left untouched when its field holds the default, so reusing an object can carry
     * over earlier values.
     */
    private static JSONObject toJson(DeviceInfoHandler.DeviceInfo deviceInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String imei = deviceInfo.imei;
        // Strings are written only when non-null and non-empty. The local copy is tested and the
        // field is passed, and both are the same reference.
        if (imei != null && !imei.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.imei);
        }
        int imeiType = deviceInfo.imeiType;
        // Int fields are written only when non-zero, so after a round trip a real value of 0
        // cannot be told apart from an absent key.
        if (imeiType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), imeiType);
        }
        String oaid = deviceInfo.oaid;
        if (oaid != null && !oaid.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.oaid);
        }
        String androidId = deviceInfo.androidId;
        if (androidId != null && !androidId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.androidId);
        }
        int osType = deviceInfo.osType;
        if (osType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), osType);
        }
        int sdkType = deviceInfo.sdkType;
        if (sdkType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sdkType);
        }
        String appVersion = deviceInfo.appVersion;
        if (appVersion != null && !appVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appVersion);
        }
        String appName = deviceInfo.appName;
        if (appName != null && !appName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appName);
        }
        String appId = deviceInfo.appId;
        if (appId != null && !appId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appId);
        }
        String manufacturer = deviceInfo.manufacturer;
        if (manufacturer != null && !manufacturer.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.manufacturer);
        }
        String osVersion = deviceInfo.osVersion;
        if (osVersion != null && !osVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.osVersion);
        }
        String romVersion = deviceInfo.romVersion;
        if (romVersion != null && !romVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.romVersion);
        }
        String resolution = deviceInfo.resolution;
        if (resolution != null && !resolution.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.resolution);
        }
        String language = deviceInfo.language;
        if (language != null && !language.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.language);
        }
        String model = deviceInfo.model;
        if (model != null && !model.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.model);
        }
        String brand = deviceInfo.brand;
        if (brand != null && !brand.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.brand);
        }
        int networkType = deviceInfo.networkType;
        if (networkType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), networkType);
        }
        String networkOperator = deviceInfo.networkOperator;
        if (networkOperator != null && !networkOperator.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.networkOperator);
        }
        int totalMemory = deviceInfo.totalMemory;
        if (totalMemory != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), totalMemory);
        }
        String cpuInfo = deviceInfo.cpuInfo;
        if (cpuInfo != null && !cpuInfo.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.cpuInfo);
        }
        String batteryInfo = deviceInfo.batteryInfo;
        if (batteryInfo != null && !batteryInfo.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.batteryInfo);
        }
        String locale = deviceInfo.locale;
        if (locale != null && !locale.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.locale);
        }
        boolean rooted = deviceInfo.rooted;
        // The boolean is emitted only when true, so false and absent read back the same.
        if (rooted) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rooted);
        }
        int screenDensity = deviceInfo.screenDensity;
        if (screenDensity != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), screenDensity);
        }
        int screenHeight = deviceInfo.screenHeight;
        if (screenHeight != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), screenHeight);
        }
        String deviceId = deviceInfo.deviceId;
        if (deviceId != null && !deviceId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.deviceId);
        }
        String serialNumber = deviceInfo.serialNumber;
        if (serialNumber != null && !serialNumber.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.serialNumber);
        }
        String hardwareName = deviceInfo.hardwareName;
        if (hardwareName != null && !hardwareName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.hardwareName);
        }
        String timezone = deviceInfo.timezone;
        if (timezone != null && !timezone.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.timezone);
        }
        int cpuCount = deviceInfo.cpuCount;
        if (cpuCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cpuCount);
        }
        int bootTime = deviceInfo.bootTime;
        if (bootTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), bootTime);
        }
        String extra = deviceInfo.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.extra);
        }
        // When the caller passed a non-null object, that same object is returned, so several
        // models can be written into one JSONObject.
        return jsonObject;
    }
}

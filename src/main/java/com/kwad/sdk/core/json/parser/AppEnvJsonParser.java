/*
 * Maps an AppEnvInfo model to and from a flat JSONObject of text and integer fields for the
 * JsonParser2 interface. Both interface methods cast the model and hand it to private static
 * helpers, which visit the fields in the same order. Reading overwrites every field on each call,
 * so absent keys reset fields to an empty string or 0. Writing skips any field that holds such a
 * default, so parse and write agree on what an unset field looks like.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppEnvHandler.AppEnvInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppEnvJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((AppEnvInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AppEnvInfo) model, json);
    }

    /**
     * A null object leaves the model untouched, keeping whatever values it held before.
     */
    private static void parseFields(AppEnvInfo appEnvInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives an empty string for a missing key, but depending on the org.json
        // implementation a JSON null can come back as the text of JSONObject.NULL. The check below
        // maps that text to an empty string, and it does the same for a real string equal to that
        // text.
        appEnvInfo.sdkVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.sdkVersion)) {
            appEnvInfo.sdkVersion = "";
        }
        // Integer fields need no such check: a missing or non-numeric value reads as 0.
        appEnvInfo.sdkVersionCode = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.engineVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.engineVersion)) {
            appEnvInfo.engineVersion = "";
        }
        appEnvInfo.engineVersionCode = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.sdkType = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.appVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.appVersion)) {
            appEnvInfo.appVersion = "";
        }
        appEnvInfo.appName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.appName)) {
            appEnvInfo.appName = "";
        }
        appEnvInfo.appId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.appId)) {
            appEnvInfo.appId = "";
        }
        appEnvInfo.deviceId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.deviceId)) {
            appEnvInfo.deviceId = "";
        }
        appEnvInfo.installId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.installId)) {
            appEnvInfo.installId = "";
        }
        appEnvInfo.model = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.model)) {
            appEnvInfo.model = "";
        }
        appEnvInfo.brand = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.brand)) {
            appEnvInfo.brand = "";
        }
        appEnvInfo.osType = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.osVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.osVersion)) {
            appEnvInfo.osVersion = "";
        }
        appEnvInfo.osApiLevel = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.language = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.language)) {
            appEnvInfo.language = "";
        }
        appEnvInfo.locale = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appEnvInfo.locale)) {
            appEnvInfo.locale = "";
        }
        // The four size fields read 0 when absent, and nothing here checks that they are positive.
        appEnvInfo.screenWidth = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.screenHeight = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.statusBarHeight = json.optInt(StringDecoder.decode("", ""));
        appEnvInfo.titleBarHeight = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * A field is emitted only when it holds something other than null, an empty string or 0. With
     * a null target a fresh JSONObject is made. Otherwise keys are added to the caller's object in
     * place, and that same object is returned.
     */
    private static JSONObject writeFields(AppEnvInfo appEnvInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String sdkVersion = appEnvInfo.sdkVersion;
        // The null test must come first, since calling equals on a null field would throw
        // NullPointerException. An empty string is skipped because reading a missing key yields
        // the same empty string.
        if (sdkVersion != null && !sdkVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.sdkVersion);
        }
        // An sdkVersionCode of 0 would be indistinguishable from an absent key once reread, so it
        // is not written; the same holds for every integer field below.
        if (appEnvInfo.sdkVersionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.sdkVersionCode);
        }
        String engineVersion = appEnvInfo.engineVersion;
        if (engineVersion != null && !engineVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.engineVersion);
        }
        if (appEnvInfo.engineVersionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.engineVersionCode);
        }
        if (appEnvInfo.sdkType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.sdkType);
        }
        String appVersion = appEnvInfo.appVersion;
        if (appVersion != null && !appVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.appVersion);
        }
        String appName = appEnvInfo.appName;
        if (appName != null && !appName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.appName);
        }
        String appId = appEnvInfo.appId;
        if (appId != null && !appId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.appId);
        }
        String deviceId = appEnvInfo.deviceId;
        if (deviceId != null && !deviceId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.deviceId);
        }
        String installId = appEnvInfo.installId;
        if (installId != null && !installId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.installId);
        }
        String model = appEnvInfo.model;
        if (model != null && !model.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.model);
        }
        String brand = appEnvInfo.brand;
        if (brand != null && !brand.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.brand);
        }
        if (appEnvInfo.osType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.osType);
        }
        String osVersion = appEnvInfo.osVersion;
        if (osVersion != null && !osVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.osVersion);
        }
        if (appEnvInfo.osApiLevel != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.osApiLevel);
        }
        String language = appEnvInfo.language;
        if (language != null && !language.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.language);
        }
        String locale = appEnvInfo.locale;
        if (locale != null && !locale.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.locale);
        }
        // Only exactly 0 is dropped, so a negative size is still written.
        if (appEnvInfo.screenWidth != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.screenWidth);
        }
        if (appEnvInfo.screenHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.screenHeight);
        }
        if (appEnvInfo.statusBarHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.statusBarHeight);
        }
        if (appEnvInfo.titleBarHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), appEnvInfo.titleBarHeight);
        }
        // Keys of a caller-supplied object that no branch above touched stay as they were, and a
        // skipped field does not remove an existing key of the same name.
        return json;
    }
}

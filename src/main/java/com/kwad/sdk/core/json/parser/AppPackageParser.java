/*
 * Maps an AppPackageInfo to and from a JSONObject: parseJson and toJson cast the generic JsonModel
 * and hand it to readFields and writeFields. Every key comes from StringDecoder.decode rather than
 * a literal. Reading turns missing fields into defaults, and writing leaves out fields still at
 * those defaults. After a round trip, a default value and an absent key therefore look the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.scene.model.AppPackageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppPackageParser implements JsonParser2 {
    /**
     * Throws ClassCastException if the model is not an AppPackageInfo; toJson casts the same way.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AppPackageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AppPackageInfo) model, jSONObject);
    }

    /**
     * A null object leaves every field of the model as it was; otherwise all nine fields are
     * overwritten, so keys missing from the JSON become empty strings, 0 or false.
     */
    private static void readFields(AppPackageInfo appPackageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        appPackageInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null, so this check maps it to an empty
        // string; a genuine string value "null" is emptied as well.
        if (JSONObject.NULL.toString().equals(appPackageInfo.appName)) {
            appPackageInfo.appName = "";
        }
        appPackageInfo.iconUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.iconUrl)) {
            appPackageInfo.iconUrl = "";
        }
        appPackageInfo.appDesc = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.appDesc)) {
            appPackageInfo.appDesc = "";
        }
        appPackageInfo.packageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.packageUrl)) {
            appPackageInfo.packageUrl = "";
        }
        appPackageInfo.version = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.version)) {
            appPackageInfo.version = "";
        }
        appPackageInfo.md5 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.md5)) {
            appPackageInfo.md5 = "";
        }
        // optInt and optBoolean fall back to 0 and false when a key is missing or its value cannot
        // be converted.
        appPackageInfo.loadType = jSONObject.optInt(StringDecoder.decode("", ""));
        appPackageInfo.packageType = jSONObject.optInt(StringDecoder.decode("", ""));
        appPackageInfo.needPreload = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the caller's object when one is given, so its other keys stay, and returns that
     * same object; only a null argument gets a fresh JSONObject.
     */
    private static JSONObject writeFields(AppPackageInfo appPackageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = appPackageInfo.appName;
        // Null or empty strings are skipped, so an appName that was read as "null" and emptied is
        // not written back.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appPackageInfo.appName);
        }
        String str2 = appPackageInfo.iconUrl;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appPackageInfo.iconUrl);
        }
        String str3 = appPackageInfo.appDesc;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appPackageInfo.appDesc);
        }
        String str4 = appPackageInfo.packageUrl;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appPackageInfo.packageUrl);
        }
        String str5 = appPackageInfo.version;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appPackageInfo.version);
        }
        String str6 = appPackageInfo.md5;
        if (str6 != null && !str6.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appPackageInfo.md5);
        }
        int i = appPackageInfo.loadType;
        // Zero counts as unset: a loadType of 0 produces no key, and parsing that output yields 0
        // again.
        if (i != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i);
        }
        int i2 = appPackageInfo.packageType;
        if (i2 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i2);
        }
        boolean z = appPackageInfo.needPreload;
        // Only true is written; false is what optBoolean restores on read when the key is absent.
        if (z) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z);
        }
        return jSONObject;
    }
}

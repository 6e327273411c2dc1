/*
 * Converts the app details passed to a web page between a JsAppInfo model and JSON. The details
 * are name, package, version name and code, file size, md5, download URL, icon and QR code.
 * parseJson and toJson cast the model and pass it to readFields and writeFields, which share keys.
 * Empty strings and zero numbers mean "not set" and are left out of the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.JsAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsAppInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The model must be a JsAppInfo; anything else fails with ClassCastException.
        readFields((JsAppInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((JsAppInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the model unchanged. Otherwise every field is reassigned, with "" or 0
     * for keys that are missing.
     */
    private static void readFields(JsAppInfo jsAppInfo, JSONObject obj) {
        if (obj == null) {
            return;
        }
        jsAppInfo.appName = obj.optString(StringDecoder.decode("", ""));
        // The text "null", which optString produces for a JSON null, is treated as empty. The same
        // step follows each string field below.
        if (JSONObject.NULL.toString().equals(jsAppInfo.appName)) {
            jsAppInfo.appName = "";
        }
        jsAppInfo.pkgName = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.pkgName)) {
            jsAppInfo.pkgName = "";
        }
        jsAppInfo.version = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.version)) {
            jsAppInfo.version = "";
        }
        // versionCode falls back to 0 and fileSize to 0L when missing or not numeric. These are
        // the same values writeFields skips.
        jsAppInfo.versionCode = obj.optInt(StringDecoder.decode("", ""));
        jsAppInfo.fileSize = obj.optLong(StringDecoder.decode("", ""));
        jsAppInfo.md5 = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.md5)) {
            jsAppInfo.md5 = "";
        }
        jsAppInfo.url = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.url)) {
            jsAppInfo.url = "";
        }
        jsAppInfo.icon = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.icon)) {
            jsAppInfo.icon = "";
        }
        jsAppInfo.qrCode = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.qrCode)) {
            jsAppInfo.qrCode = "";
        }
    }

    /**
     * Adds to the given object, or a new one if it is null, and returns it. A string is written
     * only when it is non-null and non-empty.
     */
    private static JSONObject writeFields(JsAppInfo jsAppInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (jsAppInfo.appName != null && !jsAppInfo.appName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.appName);
        }
        if (jsAppInfo.pkgName != null && !jsAppInfo.pkgName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.pkgName);
        }
        if (jsAppInfo.version != null && !jsAppInfo.version.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.version);
        }
        // A versionCode of 0 is not written, so it cannot be told apart from a missing one after a
        // round trip. Both read back as 0.
        if (jsAppInfo.versionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.versionCode);
        }
        // fileSize is compared as a long, so any non-zero size, including a negative one, is
        // written.
        if (jsAppInfo.fileSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.fileSize);
        }
        if (jsAppInfo.md5 != null && !jsAppInfo.md5.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.md5);
        }
        if (jsAppInfo.url != null && !jsAppInfo.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.url);
        }
        if (jsAppInfo.icon != null && !jsAppInfo.icon.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.icon);
        }
        if (jsAppInfo.qrCode != null && !jsAppInfo.qrCode.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), jsAppInfo.qrCode);
        }
        return json;
    }

}

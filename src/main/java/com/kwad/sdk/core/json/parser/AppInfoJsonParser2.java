/*
 * Copies the fields of a JsAppInfo to and from a JSONObject, one decoded key per field. parseJson
 * and toJson only cast the model and hand it to the two static helpers, so any other JsonModel
 * type fails with a ClassCastException. Reading turns absent or JSON-null values into type
 * defaults (0, "" or false). Writing leaves out any field that still holds such a default, so a
 * parsed object written back yields only the keys that carried real values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoJsHandler.JsAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoJsonParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((JsAppInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((JsAppInfo) model, jsonobject);
    }

    /**
     * A null JSONObject returns at once and leaves every field of the model as it was. Otherwise
     * every field is overwritten, because optInt, optString and optBoolean return 0, "" or false
     * for a missing key, so an empty object resets the model to defaults.
     */
    private static void readFields(JsAppInfo jsappinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        jsappinfo.type = jsonobject.optInt(StringDecoder.decode("", ""));
        jsappinfo.appName = jsonobject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null". Comparing with
        // JSONObject.NULL.toString() maps that back to "", so {key: null} and a missing key both
        // end as "". A real string "null" is also turned into "". The same check follows every
        // string field below.
        if (JSONObject.NULL.toString().equals(jsappinfo.appName)) {
            jsappinfo.appName = "";
        }
        jsappinfo.pkgName = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.pkgName)) {
            jsappinfo.pkgName = "";
        }
        jsappinfo.version = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.version)) {
            jsappinfo.version = "";
        }
        // optInt coerces a numeric string, so "12" reads as 12. Anything that cannot be read as a
        // number yields 0, the same as a missing key.
        jsappinfo.versionCode = jsonobject.optInt(StringDecoder.decode("", ""));
        jsappinfo.fileSize = jsonobject.optInt(StringDecoder.decode("", ""));
        jsappinfo.md5 = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.md5)) {
            jsappinfo.md5 = "";
        }
        jsappinfo.url = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.url)) {
            jsappinfo.url = "";
        }
        jsappinfo.desc = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.desc)) {
            jsappinfo.desc = "";
        }
        jsappinfo.icon = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.icon)) {
            jsappinfo.icon = "";
        }
        jsappinfo.title = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.title)) {
            jsappinfo.title = "";
        }
        jsappinfo.appId = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.appId)) {
            jsappinfo.appId = "";
        }
        jsappinfo.category = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsappinfo.category)) {
            jsappinfo.category = "";
        }
        // optBoolean gives false for a missing key or a value it cannot read as a boolean, so all
        // three flags default to false.
        jsappinfo.canOpen = jsonobject.optBoolean(StringDecoder.decode("", ""));
        jsappinfo.autoInstall = jsonobject.optBoolean(StringDecoder.decode("", ""));
        jsappinfo.silent = jsonobject.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Fills the caller's JSONObject when one is given and allocates a new one only when it is
     * null. Either way that object is returned, so callers can chain onto an existing payload. A
     * field is written only when it differs from what readFields would produce for a missing key.
     */
    private static JSONObject writeFields(JsAppInfo jsappinfo, JSONObject jsonobject) {
        JSONObject jsonobject1 = jsonobject;
        if (jsonobject == null) {
            jsonobject1 = new JSONObject();
        }
        // Zero counts as unset. With type 0 the key is left out, and parsing the output reads 0
        // back through optInt, so the round trip still gives 0.
        if (jsappinfo.type != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.type);
        }
        // Both null and "" are skipped, and parsing restores "". A null appName therefore comes
        // back as "" after a write-then-read.
        if (jsappinfo.appName != null && !jsappinfo.appName.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.appName);
        }
        if (jsappinfo.pkgName != null && !jsappinfo.pkgName.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.pkgName);
        }
        if (jsappinfo.version != null && !jsappinfo.version.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.version);
        }
        if (jsappinfo.versionCode != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.versionCode);
        }
        if (jsappinfo.fileSize != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.fileSize);
        }
        if (jsappinfo.md5 != null && !jsappinfo.md5.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.md5);
        }
        if (jsappinfo.url != null && !jsappinfo.url.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.url);
        }
        if (jsappinfo.desc != null && !jsappinfo.desc.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.desc);
        }
        if (jsappinfo.icon != null && !jsappinfo.icon.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.icon);
        }
        if (jsappinfo.title != null && !jsappinfo.title.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.title);
        }
        if (jsappinfo.appId != null && !jsappinfo.appId.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.appId);
        }
        if (jsappinfo.category != null && !jsappinfo.category.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.category);
        }
        // Only true is written. false is dropped and restored as false by optBoolean, so the
        // output never carries an explicit false.
        if (jsappinfo.canOpen) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.canOpen);
        }
        if (jsappinfo.autoInstall) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.autoInstall);
        }
        if (jsappinfo.silent) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), jsappinfo.silent);
        }
        return jsonobject1;
    }
}

/*
 * Converts an AppInfo model, holding an app name and a package name, to and from a JSONObject.
 * parseJson and toJson cast the generic model and hand off to the static readFields and
 * writeFields, which keep no state between calls. Reading copies both strings from the JSON.
 * Writing passes on only the non-empty ones, so an empty name is left out as a key and is read
 * back as an empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model passed in is not an AppInfo.
        AppInfoJsonConverter.readFields((DownloadStatusHandler.AppInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return AppInfoJsonConverter.writeFields((DownloadStatusHandler.AppInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves both fields untouched. A missing key yields an empty string from
     * optString.
     */
    private static void readFields(DownloadStatusHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        appInfo.appName = jSONObject.optString(StringDecoder.decode("",
                ""));
        // a JSON null comes back as the text "null"; store it as empty
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.packageName =
                jSONObject.optString(StringDecoder.decode("", ""));
        // Handled the same way as the name: a JSON null, or the literal string "null", ends up as
        // an empty package name.
        if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
            appInfo.packageName = "";
        }
    }

    /**
     * Writes into the caller's object when one is given, so keys already there stay. Otherwise it
     * writes into a new object. The object written to is the one returned.
     */
    private static JSONObject writeFields(DownloadStatusHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.appName);
        }
        if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfo.packageName);
        }
        return jSONObject;
    }
}

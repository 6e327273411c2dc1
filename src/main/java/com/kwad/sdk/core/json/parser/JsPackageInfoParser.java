/*
 * Maps the single packageName string of a JsPackageInfo to and from JSON through the JsonParser
 * overrides, which cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.JsPackageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes the package name of a JsPackageInfo; an empty name is not written.
public final class JsPackageInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseJson((JsPackageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson((JsPackageInfo) model, jSONObject);
    }

    private static void parseJson(JsPackageInfo jsPackageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for an absent key and "null" for a JSON null; both end up as "".
        jsPackageInfo.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsPackageInfo.packageName)) {
            jsPackageInfo.packageName = "";
        }
    }

    private static JSONObject toJson(JsPackageInfo jsPackageInfo, JSONObject jSONObject) {
        // The caller's object is filled in place when one is given, otherwise a new one is
        // created, and it is returned, so a model with no name gives back an object with no key
        // added.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (jsPackageInfo.packageName != null && !jsPackageInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsPackageInfo.packageName);
        }
        return jSONObject;
    }
}

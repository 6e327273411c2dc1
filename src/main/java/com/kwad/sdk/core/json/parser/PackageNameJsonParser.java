/*
 * Carries the single packageName string of a PackageNameInfo between the model and a JSONObject,
 * under a key from StringDecoder.decode. A missing or JSON-null value reads as an empty string,
 * and an empty or null name is not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PackageNameHandler.PackageNameInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PackageNameJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        PackageNameInfo packageNameInfo = (PackageNameInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        packageNameInfo.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        // optString returns "null" for a JSON null, so that value is reset to "" here.
        if (JSONObject.NULL.toString().equals(packageNameInfo.packageName)) {
            packageNameInfo.packageName = "";
        }
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        PackageNameInfo packageNameInfo = (PackageNameInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = packageNameInfo.packageName;
        // A blank name produces an object with no entry for it.
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), packageNameInfo.packageName);
        }
        return jSONObject;
    }
}

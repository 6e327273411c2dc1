/*
 * Converts a URLPackage, made of an int page and a string identity, to and from a JSONObject, with
 * the JsonParser2 overrides casting the generic model first. A null input leaves the package
 * unchanged, and output leaves out a 0 page and a null or empty identity.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UrlPackageJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((URLPackage) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((URLPackage) model, json);
    }

    private static void applyJson(URLPackage urlPackage, JSONObject json) {
        if (json == null) {
            return;
        }
        urlPackage.page = json.optInt(StringDecoder.decode("", ""));
        urlPackage.identity = json.optString(StringDecoder.decode("", ""));
        // optString gives "null" for a JSON null value; this is matched through
        // JSONObject.NULL.toString() and stored as "".
        if (JSONObject.NULL.toString().equals(urlPackage.identity)) {
            urlPackage.identity = "";
        }
    }

    private static JSONObject toJson(URLPackage urlPackage, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (urlPackage.page != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), urlPackage.page);
        }
        if (urlPackage.identity != null && !urlPackage.identity.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), urlPackage.identity);
        }
        return json;
    }
}

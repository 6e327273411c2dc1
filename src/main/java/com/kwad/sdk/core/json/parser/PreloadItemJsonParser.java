/*
 * Moves the cache time, expiry time and id of a splash preload item between the object and a
 * JSONObject. Writing leaves out zero times and null or empty ids. Reading gives zero and an empty
 * string for absent keys, so these values come back as zero and "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PreloadItemJsonParser implements JsonParser2 {
    private static void readFields(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        preLoadItem.cacheTime = jSONObject.optLong(StringDecoder.decrypt("", ""));
        preLoadItem.expiredTime = jSONObject.optLong(StringDecoder.decrypt("", ""));
        preLoadItem.preloadId = jSONObject.optString(StringDecoder.decrypt("", ""));
        // optString renders a JSON null as the text of JSONObject.NULL, so this comparison turns a
        // JSON null, and also a literal string with that same text, into an empty id.
        if (JSONObject.NULL.toString().equals(preLoadItem.preloadId)) {
            preLoadItem.preloadId = "";
        }
    }

    private static JSONObject writeFields(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (preLoadItem.cacheTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), preLoadItem.expiredTime);
        }
        // A null id and an empty id are both skipped, so after a write and a read a null id comes
        // back as "".
        if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), preLoadItem.preloadId);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }
}

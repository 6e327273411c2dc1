/*
 * Converts the two int fields of a DownloadProgress, status and progress, to and from a JSONObject
 * through JsonParser's fromJson and toJson. Reading sets either field to 0 when its key is
 * missing, and writing drops any field whose value is 0, so a zero value round-trips as an absent
 * key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.DownloadProgress;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadProgressConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel model, JSONObject jSONObject) {
        parseParams((DownloadProgress) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((DownloadProgress) model, jSONObject);
    }

    /**
     * Null input leaves both status and progress unchanged.
     */
    private static void parseParams(DownloadProgress downloadProgress, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        downloadProgress.status = jSONObject.optInt(StringDecoder.decode("", ""));
        downloadProgress.progress = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(DownloadProgress downloadProgress, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // For example, status 0 with progress 40 yields an object that holds only the progress
        // key.
        if (downloadProgress.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadProgress.status);
        }
        if (downloadProgress.progress != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadProgress.progress);
        }
        return jSONObject;
    }
}

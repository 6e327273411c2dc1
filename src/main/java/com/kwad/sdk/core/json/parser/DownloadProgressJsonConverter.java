/*
 * Maps a download-progress model's integer status and progress to and from a JSONObject. The two
 * interface methods cast the model and delegate to static helpers, and nothing is shared between
 * calls. Zero stands for an unset value on both sides: writing skips a zero field and reading a
 * missing key gives 0, so the pair survives a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadProgressJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        DownloadProgressJsonConverter.readFields((DownloadStatusHandler.DownloadProgress) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return DownloadProgressJsonConverter.writeFields((DownloadStatusHandler.DownloadProgress) jsonModel, jSONObject);
    }

    /**
     * optInt also accepts numeric strings, so "42" reads as 42. A missing or non-numeric value
     * gives 0.
     */
    private static void readFields(DownloadStatusHandler.DownloadProgress downloadProgress, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        downloadProgress.status =
                jSONObject.optInt(StringDecoder.decode("", ""));
        downloadProgress.progress = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(DownloadStatusHandler.DownloadProgress downloadProgress, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // For example, status 3 with progress 0 writes only the status key, and reading that back
        // restores progress as 0.
        if (downloadProgress.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadProgress.status);
        }
        if (downloadProgress.progress != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadProgress.progress);
        }
        return jSONObject;
    }
}

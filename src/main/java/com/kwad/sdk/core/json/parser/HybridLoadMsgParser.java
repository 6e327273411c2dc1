/*
 * Maps a HybridLoadMsg to and from JSON: six string fields and three int fields. The public
 * overrides cast the JsonModel and call private static helpers that read and write the fields in
 * the same order. Strings go through optString with a JSON-null check and ints through optInt.
 * toJson writes a field only when it is not zero, null or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes HybridLoadMsg; empty strings and zero values are not written.
public final class HybridLoadMsgParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseJson((HybridLoadMsg) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson((HybridLoadMsg) model, jSONObject);
    }

    private static void parseJson(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        // A null object is ignored, so the fields keep whatever values they already had.
        if (jSONObject == null) {
            return;
        }
        // A JSON null comes back from optString as the text "null"; the check turns it into "",
        // the same value an absent key gives.
        hybridLoadMsg.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
            hybridLoadMsg.sceneId = "";
        }
        hybridLoadMsg.h5Version = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
            hybridLoadMsg.h5Version = "";
        }
        // loadType and state are read with optInt, so absent or non-numeric values become 0 and
        // 4.5 becomes 4.
        hybridLoadMsg.loadType = jSONObject.optInt(StringDecoder.decode("", ""));
        hybridLoadMsg.state = jSONObject.optInt(StringDecoder.decode("", ""));
        // interval is read as a string, unlike the int fields around it; a numeric JSON value is
        // returned by optString as its text, so 30 becomes "30".
        hybridLoadMsg.interval = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
            hybridLoadMsg.interval = "";
        }
        hybridLoadMsg.failState = jSONObject.optInt(StringDecoder.decode("", ""));
        hybridLoadMsg.failReason = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
            hybridLoadMsg.failReason = "";
        }
        hybridLoadMsg.url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
            hybridLoadMsg.url = "";
        }
        hybridLoadMsg.packageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
            hybridLoadMsg.packageUrl = "";
        }
    }

    private static JSONObject toJson(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        // A null target is replaced by a new object; a non-null one is filled in place and
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are both left out, so a re-parse turns a null sceneId into "".
        if (hybridLoadMsg.sceneId != null && !hybridLoadMsg.sceneId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.sceneId);
        }
        if (hybridLoadMsg.h5Version != null && !hybridLoadMsg.h5Version.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.h5Version);
        }
        // Zero ints are left out; reading the result back yields 0 again through optInt, so the
        // round trip keeps the value.
        if (hybridLoadMsg.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.loadType);
        }
        if (hybridLoadMsg.state != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.state);
        }
        if (hybridLoadMsg.interval != null && !hybridLoadMsg.interval.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.interval);
        }
        if (hybridLoadMsg.failState != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.failState);
        }
        if (hybridLoadMsg.failReason != null && !hybridLoadMsg.failReason.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.failReason);
        }
        if (hybridLoadMsg.url != null && !hybridLoadMsg.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.url);
        }
        if (hybridLoadMsg.packageUrl != null && !hybridLoadMsg.packageUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.packageUrl);
        }
        return jSONObject;
    }
}

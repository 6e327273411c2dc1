/*
 * Maps a WebViewLoadMsg to and from JSON, using keys that StringDecoder produces at the point of
 * use. The JsonParser2 entry points cast the model and hand off to private static overloads, so a
 * model of another type throws ClassCastException. Parsing fills url, state, interval, failReason
 * and costTime and leaves the model untouched when the object is null. Serialising writes into the
 * given object, or a new one, and returns it, omitting empty or null strings and a state of 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link WebViewLoadMsg} fields from and to JSON.
 */
public final class WebViewLoadMsgParser implements JsonParser2 {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((WebViewLoadMsg) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebViewLoadMsg) jsonModel, jsonObject);
    }

    private static void parseFromJson(WebViewLoadMsg webViewLoadMsg, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString yields the text "null" for JSON nulls; those are stored as empty strings
            String urlKey = StringDecoder.decode("", "");
            webViewLoadMsg.url = jsonObject.optString(urlKey);
            if (JSONObject.NULL.toString().equals(webViewLoadMsg.url)) {
                webViewLoadMsg.url = "";
            }
            String stateKey = StringDecoder.decode("", "");
            // optInt gives 0 when the key is absent or its value cannot be read as a number.
            // toJson treats that same value as unset, so a missing state stays missing after a
            // round trip.
            webViewLoadMsg.state = jsonObject.optInt(stateKey);
            String intervalKey = StringDecoder.decode("", "");
            webViewLoadMsg.interval = jsonObject.optString(intervalKey);
            if (JSONObject.NULL.toString().equals(webViewLoadMsg.interval)) {
                webViewLoadMsg.interval = "";
            }
            String failReasonKey = StringDecoder.decode("", "");
            webViewLoadMsg.failReason = jsonObject.optString(failReasonKey);
            if (JSONObject.NULL.toString().equals(webViewLoadMsg.failReason)) {
                webViewLoadMsg.failReason = "";
            }
            String costTimeKey = StringDecoder.decode("", "");
            webViewLoadMsg.costTime = jsonObject.optString(costTimeKey);
            if (JSONObject.NULL.toString().equals(webViewLoadMsg.costTime)) {
                webViewLoadMsg.costTime = "";
            }
        }
    }

    /**
     * Each key is decoded inside its guard, so a key is decoded only for a field that will be
     * written. For example, url null, state 3 and the other strings empty yield an object holding
     * only the state entry.
     */
    private static JSONObject toJson(WebViewLoadMsg webViewLoadMsg, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String url = webViewLoadMsg.url;
        if (!(url == null || url.equals(""))) {
            String urlKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, urlKey, webViewLoadMsg.url);
        }
        int state = webViewLoadMsg.state;
        // Zero marks an unset state and is not written; negative values are written just like
        // positive ones.
        if (state != 0) {
            String stateKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, stateKey, state);
        }
        String interval = webViewLoadMsg.interval;
        if (!(interval == null || interval.equals(""))) {
            String intervalKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, intervalKey, webViewLoadMsg.interval);
        }
        String failReason = webViewLoadMsg.failReason;
        if (!(failReason == null || failReason.equals(""))) {
            String failReasonKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, failReasonKey, webViewLoadMsg.failReason);
        }
        String costTime = webViewLoadMsg.costTime;
        if (!(costTime == null || costTime.equals(""))) {
            String costTimeKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, costTimeKey, webViewLoadMsg.costTime);
        }
        return jsonObject;
    }
}

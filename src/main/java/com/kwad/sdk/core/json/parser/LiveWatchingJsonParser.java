/*
 * Serializes a LiveWatchingInfo, five numeric counters and durations plus two display strings,
 * into a JSONObject and back for JsonParser2 callers. The casting public methods delegate to
 * writeFields and readFields, which visit the seven keys in the same order. Write drops any
 * numeric field that is 0 and any string that is null or empty; read fills every field, using 0 or
 * empty for missing keys, so the omitted values come back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LiveWatchingHandler.LiveWatchingInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveWatchingJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((LiveWatchingInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((LiveWatchingInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(LiveWatchingInfo liveWatchingInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // Given a JSONObject, the method writes into it and returns it; null makes a new one.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        if (liveWatchingInfo.status != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveWatchingInfo.status);
        }
        // Long field compared against 0 and written as a long; the read side uses optLong to
        // match.
        if (liveWatchingInfo.totalWatchingDuration != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveWatchingInfo.totalWatchingDuration);
        }
        if (liveWatchingInfo.watchingUserCount != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveWatchingInfo.watchingUserCount);
        }
        String str = liveWatchingInfo.displayWatchingUserCount;
        // The display string is handled apart from the numeric count; each is written only when
        // set, so one can be present without the other.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveWatchingInfo.displayWatchingUserCount);
        }
        if (liveWatchingInfo.liveDuration != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveWatchingInfo.liveDuration);
        }
        if (liveWatchingInfo.likeUserCount != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveWatchingInfo.likeUserCount);
        }
        String str2 = liveWatchingInfo.displayLikeUserCount;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveWatchingInfo.displayLikeUserCount);
        }
        return jSONObject3;
    }

    private static void readFields(LiveWatchingInfo liveWatchingInfo, JSONObject jSONObject) {
        // A null source leaves all seven fields as they were.
        if (jSONObject != null) {
            liveWatchingInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
            // optLong keeps the full 64-bit range; reading this key with optInt would truncate
            // large durations.
            liveWatchingInfo.totalWatchingDuration = jSONObject.optLong(StringDecoder.decode("", ""));
            liveWatchingInfo.watchingUserCount = jSONObject.optInt(StringDecoder.decode("", ""));
            liveWatchingInfo.displayWatchingUserCount =
                    jSONObject.optString(StringDecoder.decode("", ""));
            // optString can yield the text null for a JSON null value; mapping it to empty matches
            // the write side, which skips empty strings.
            if (JSONObject.NULL.toString().equals(liveWatchingInfo.displayWatchingUserCount)) {
                liveWatchingInfo.displayWatchingUserCount = "";
            }
            liveWatchingInfo.liveDuration = jSONObject.optLong(StringDecoder.decode("", ""));
            liveWatchingInfo.likeUserCount = jSONObject.optInt(StringDecoder.decode("", ""));
            liveWatchingInfo.displayLikeUserCount =
                    jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(liveWatchingInfo.displayLikeUserCount)) {
                liveWatchingInfo.displayLikeUserCount = "";
            }
        }
    }
}

/*
 * Moves a VideoPlayResult between the model and a JSONObject keyed by decoded names. It holds an
 * int code, three strings and three longs. parseJson and toJson cast and delegate to the static
 * helpers. Reading maps missing or JSON-null entries to 0, 0L or "". Writing drops any field
 * holding one of those values, so parsing the output restores the same values, with null strings
 * coming back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.report.VideoPlayReporter.VideoPlayResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayResultJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((VideoPlayResult) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((VideoPlayResult) model, jsonobject);
    }

    /**
     * A null JSONObject leaves the result unchanged. Otherwise every field is overwritten, with
     * missing keys becoming defaults.
     */
    private static void readFields(VideoPlayResult videoplayresult, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        videoplayresult.code = jsonobject.optInt(StringDecoder.decode("", ""));
        videoplayresult.msg = jsonobject.optString(StringDecoder.decode("", ""));
        // optString reports a JSON null as the text "null", which is replaced by "" so callers see
        // an empty message rather than that text.
        if (JSONObject.NULL.toString().equals(videoplayresult.msg)) {
            videoplayresult.msg = "";
        }
        videoplayresult.videoUrl = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(videoplayresult.videoUrl)) {
            videoplayresult.videoUrl = "";
        }
        // llsid, creativeId and playTime are read with optLong, so numbers beyond int range are
        // preserved, and a missing key gives 0L.
        videoplayresult.llsid = jsonobject.optLong(StringDecoder.decode("", ""));
        videoplayresult.creativeId = jsonobject.optLong(StringDecoder.decode("", ""));
        videoplayresult.playTime = jsonobject.optLong(StringDecoder.decode("", ""));
        videoplayresult.extraInfo = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(videoplayresult.extraInfo)) {
            videoplayresult.extraInfo = "";
        }
    }

    /**
     * Fills the caller's object, or a fresh one when null, and returns it. Example: code 0, msg
     * "ok" and llsid 0 write only the msg key. Parsing that back gives code 0 and llsid 0 again.
     */
    private static JSONObject writeFields(VideoPlayResult videoplayresult, JSONObject jsonobject) {
        JSONObject jsonobject1 = jsonobject;
        if (jsonobject == null) {
            jsonobject1 = new JSONObject();
        }
        if (videoplayresult.code != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoplayresult.code);
        }
        if (videoplayresult.msg != null && !videoplayresult.msg.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoplayresult.msg);
        }
        if (videoplayresult.videoUrl != null && !videoplayresult.videoUrl.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoplayresult.videoUrl);
        }
        // A long of 0L is treated as unset and omitted, matching the 0L that optLong returns for
        // the absent key.
        if (videoplayresult.llsid != 0L) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoplayresult.llsid);
        }
        if (videoplayresult.creativeId != 0L) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoplayresult.creativeId);
        }
        if (videoplayresult.playTime != 0L) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoplayresult.playTime);
        }
        if (videoplayresult.extraInfo != null && !videoplayresult.extraInfo.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoplayresult.extraInfo);
        }
        return jsonobject1;
    }
}

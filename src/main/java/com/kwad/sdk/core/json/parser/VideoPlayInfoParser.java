/*
 * Moves the ten playback report fields of a VideoPlayerInfo between the model and a JSONObject:
 * seven longs, one int and two strings. fromJson reads each field under its decoded key and uses 0
 * or "" when a value is missing. toJson builds into the caller's object, or a new one when none is
 * given, and leaves out every field that holds 0, null or "". Parsing its output therefore gives
 * back the same model, except that null strings become "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.monitor.report.VideoPlayerInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((VideoPlayerInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((VideoPlayerInfo) jsonModel, jSONObject);
    }

    /**
     * With a null JSONObject the method returns at once and no field is touched.
     */
    private static void fromJson(VideoPlayerInfo videoPlayerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong accepts a number or a numeric string and gives 0 for anything else, so each long
        // field falls back to 0 on its own.
        videoPlayerInfo.startTime = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayerInfo.bufferTime = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayerInfo.playTime = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayerInfo.videoDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayerInfo.playType = jSONObject.optInt(StringDecoder.decode("", ""));
        // A JSON null for videoUrl reads as the text "null", and the check below turns it into "".
        videoPlayerInfo.videoUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(videoPlayerInfo.videoUrl)) {
            videoPlayerInfo.videoUrl = "";
        }
        videoPlayerInfo.llsid = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayerInfo.creativeId = jSONObject.optLong(StringDecoder.decode("", ""));
        videoPlayerInfo.posId = jSONObject.optLong(StringDecoder.decode("", ""));
        // extra is cleaned the same way as videoUrl.
        videoPlayerInfo.extra = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(videoPlayerInfo.extra)) {
            videoPlayerInfo.extra = "";
        }
    }

    /**
     * When a JSONObject is passed in, it is filled in place and returned, so any keys it already
     * holds are kept.
     */
    private static JSONObject toJson(VideoPlayerInfo videoPlayerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A value of 0 is skipped, so a zero startTime and a missing one give the same JSON.
        if (videoPlayerInfo.startTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.startTime);
        }
        if (videoPlayerInfo.bufferTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.bufferTime);
        }
        if (videoPlayerInfo.playTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.playTime);
        }
        if (videoPlayerInfo.videoDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.videoDuration);
        }
        if (videoPlayerInfo.playType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.playType);
        }
        // A videoUrl that is null or empty is skipped, and fromJson then reads it back as "".
        if (!(videoPlayerInfo.videoUrl == null || videoPlayerInfo.videoUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.videoUrl);
        }
        if (videoPlayerInfo.llsid != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.llsid);
        }
        if (videoPlayerInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.creativeId);
        }
        if (videoPlayerInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.posId);
        }
        if (!(videoPlayerInfo.extra == null || videoPlayerInfo.extra.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), videoPlayerInfo.extra);
        }
        return jSONObject;
    }
}

/*
 * Converts a VideoInfo to and from a JSONObject with decoded keys. It holds three strings, a long
 * duration, three ints and four double ratios. Most fields follow a default-skipping rule: reading
 * yields 0, "" or the optDouble default for a missing key, and writing omits values equal to 0 or
 * "". widthRatio and heightRatio differ: they have a decoded fallback when read and are written
 * unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((VideoInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((VideoInfo) model, jsonobject);
    }

    /**
     * Returns without touching the model when the JSON is null. Otherwise every field is assigned
     * in turn.
     */
    private static void readFields(VideoInfo videoinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        videoinfo.videoUrl = jsonobject.optString(StringDecoder.decode("", ""));
        // optString returns "null" for a JSON null, and it is stored as "" so a null entry and a
        // missing one look the same.
        if (JSONObject.NULL.toString().equals(videoinfo.videoUrl)) {
            videoinfo.videoUrl = "";
        }
        videoinfo.manifest = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(videoinfo.manifest)) {
            videoinfo.manifest = "";
        }
        videoinfo.firstFrame = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(videoinfo.firstFrame)) {
            videoinfo.firstFrame = "";
        }
        // duration uses optLong, so values past int range are kept. size, width and height go
        // through optInt, and a missing or non-numeric value gives 0.
        videoinfo.duration = jsonobject.optLong(StringDecoder.decode("", ""));
        videoinfo.size = jsonobject.optInt(StringDecoder.decode("", ""));
        videoinfo.width = jsonobject.optInt(StringDecoder.decode("", ""));
        videoinfo.height = jsonobject.optInt(StringDecoder.decode("", ""));
        // With no fallback argument, optDouble returns NaN rather than 0.0 when the key is missing
        // or cannot be read as a number.
        videoinfo.leftRatio = jsonobject.optDouble(StringDecoder.decode("", ""));
        videoinfo.topRatio = jsonobject.optDouble(StringDecoder.decode("", ""));
        // The fallback is parsed from decoded text by the Double constructor on each call, which
        // throws NumberFormatException if the text is not a number.
        videoinfo.widthRatio = jsonobject.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
        videoinfo.heightRatio = jsonobject.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
    }

    /**
     * Writes into the passed object, or a new JSONObject when null, and returns it. Example:
     * videoUrl "", duration 0 and width 640 write only the width, widthRatio and heightRatio keys.
     */
    private static JSONObject writeFields(VideoInfo videoinfo, JSONObject jsonobject) {
        JSONObject jsonobject1 = jsonobject;
        if (jsonobject == null) {
            jsonobject1 = new JSONObject();
        }
        if (videoinfo.videoUrl != null && !videoinfo.videoUrl.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.videoUrl);
        }
        if (videoinfo.manifest != null && !videoinfo.manifest.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.manifest);
        }
        if (videoinfo.firstFrame != null && !videoinfo.firstFrame.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.firstFrame);
        }
        if (videoinfo.duration != 0L) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.duration);
        }
        if (videoinfo.size != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.size);
        }
        if (videoinfo.width != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.width);
        }
        if (videoinfo.height != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.height);
        }
        if (videoinfo.leftRatio != 0.0D) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.leftRatio);
        }
        if (videoinfo.topRatio != 0.0D) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.topRatio);
        }
        // These two ratios are written with no check, so they appear even at 0.0. The read side
        // likewise never yields 0 for them by default, using the decoded fallback instead.
        JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.widthRatio);
        JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), videoinfo.heightRatio);
        return jsonobject1;
    }
}

/*
 * Reads and writes an ANR reason's tag, short message and long message as JSON strings. parseJson
 * and toJson cast the model to AnrReason and pass it to readFields and writeFields, which share
 * keys. An empty string stands for an absent value on both sides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.model.message.AnrReason;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * anr 信息解析
 */

public final class AnrReasonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException if the model is not an AnrReason.
        readFields((AnrReason) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AnrReason) jsonModel, jsonObject);
    }

    /**
     * A null object leaves the model unchanged. A missing key reads as "" through optString's
     * default.
     */
    private static void readFields(AnrReason anrReason, JSONObject obj) {
        if (obj == null) {
            return;
        }
        anrReason.mTag = obj.optString(StringDecoder.decode("", ""));
        // optString gives the text "null" for a JSON null value. That text is mapped to "" so a
        // null entry reads like a missing one. A real string "null" is mapped as well.
        if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
            anrReason.mTag = "";
        }
        anrReason.mShortMsg = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
            anrReason.mShortMsg = "";
        }
        anrReason.mLongMsg = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
            anrReason.mLongMsg = "";
        }
    }

    /**
     * Fills the object passed in, or a new one when it is null, and returns it. Null and empty
     * strings are skipped; for example, a reason with only mTag set writes a single key.
     */
    private static JSONObject writeFields(AnrReason anrReason, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (anrReason.mTag != null && !anrReason.mTag.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), anrReason.mTag);
        }
        if (anrReason.mShortMsg != null && !anrReason.mShortMsg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), anrReason.mShortMsg);
        }
        if (anrReason.mLongMsg != null && !anrReason.mLongMsg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), anrReason.mLongMsg);
        }
        return json;
    }
}

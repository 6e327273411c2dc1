/*
 * Reads and writes a CrashInfo, which holds three string lists and a double sample rate. Reading
 * always replaces each list with a new ArrayList and fills it from the matching JSON array when
 * one is present, so a missing array gives an empty list instead of null. The rate falls back to a
 * number parsed from a decoded string. Writing puts all four values with no empty or zero check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readFields((CrashInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((CrashInfo) jsonmodel, jsonobject);
    }

    private static void readFields(CrashInfo crashinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // The list is replaced before the array is looked up, so an absent or non-array value
        // still leaves an empty, non-null list.
        crashinfo.tags = new ArrayList<>();
        JSONArray jsonarray = jsonobject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                // Each element is cast to String, so the array must hold only strings; any other
                // element throws ClassCastException and stops the read part way through.
                crashinfo.tags.add((String) jsonarray.opt(i));
            }
        }
        crashinfo.logcat = new ArrayList<>();
        JSONArray jsonarray1 = jsonobject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray1 != null) {
            for (int i = 0; i < jsonarray1.length(); i++) {
                crashinfo.logcat.add((String) jsonarray1.opt(i));
            }
        }
        crashinfo.threadNames = new ArrayList<>();
        JSONArray jsonarray2 = jsonobject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray2 != null) {
            for (int i = 0; i < jsonarray2.length(); i++) {
                crashinfo.threadNames.add((String) jsonarray2.opt(i));
            }
        }
        // The fallback is parsed from a decoded string on every call and applies when the key is
        // missing or not numeric; fallback text that is not a number would throw
        // NumberFormatException.
        crashinfo.sampleRate = jsonobject.optDouble(StringDecoder.decode("", ""), (new Double(StringDecoder.decode("", ""))).doubleValue());
    }

    private static JSONObject writeFields(CrashInfo crashinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // The lists and the rate are written unconditionally, so an empty list or a 0.0 rate is
        // still handed to putValue.
        JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), crashinfo.tags);
        JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), crashinfo.logcat);
        JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), crashinfo.threadNames);
        JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), crashinfo.sampleRate);
        return jsonobject;
    }
}

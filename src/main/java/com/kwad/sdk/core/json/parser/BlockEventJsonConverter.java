/*
 * Converts a block event between its fields and a JSONObject, covering four longs, two strings and
 * a list of stack-trace entries, each under a key from StringDecoder.decode. Reading rebuilds the
 * entry list from a JSON array and hands each element to StackTraceEntry.parseJson.
 * blockTimeThreshold and blockLoopInterval carry their own read fallbacks and are always written,
 * so their stored value survives a round trip even when it is 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventJsonConverter implements JsonParser2 {

    /**
     * Updates the event in place; with a null object nothing changes, including stackTraceSample.
     */
    private static void readFromJson(BlockEvent blockEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        blockEvent.blockDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        // The fallback is parsed from decoded text on every call and applies only when the key is
        // missing or not numeric; an explicit 0 in the JSON is kept as 0.
        blockEvent.blockTimeThreshold = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        blockEvent.blockLoopInterval = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        blockEvent.calcBlockOverhead = jSONObject.optLong(StringDecoder.decode("", ""));
        blockEvent.currentActivity = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockEvent.currentActivity)) {
            blockEvent.currentActivity = "";
        }
        blockEvent.processName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockEvent.processName)) {
            blockEvent.processName = "";
        }
        // The list is replaced before the array is read, so earlier entries are dropped, and a
        // missing or non-array key leaves an empty list rather than null.
        blockEvent.stackTraceSample = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            // One new StackTraceEntry is created per array slot and added in array order, so a
            // three-element array gives a three-entry list. optJSONObject returns null for a slot
            // that is not an object, and parseJson receives that null.
            for (int i = 0; i < optJSONArray.length(); i++) {
                BlockEvent.StackTraceEntry stackTraceEntry = new BlockEvent.StackTraceEntry();
                stackTraceEntry.parseJson(optJSONArray.optJSONObject(i));
                blockEvent.stackTraceSample.add(stackTraceEntry);
            }
        }
    }

    /**
     * Writes into the given or a new object and returns it. blockDuration, calcBlockOverhead and
     * the two strings are skipped at their defaults of 0, null or empty.
     */
    private static JSONObject writeToJson(BlockEvent blockEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (blockEvent.blockDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.blockDuration);
        }
        // These two are written unconditionally. If 0 were skipped, reading would substitute the
        // fallback, which need not be 0.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.blockTimeThreshold);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.blockLoopInterval);
        if (blockEvent.calcBlockOverhead != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.calcBlockOverhead);
        }
        if (blockEvent.currentActivity != null && !blockEvent.currentActivity.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.currentActivity);
        }
        if (blockEvent.processName != null && !blockEvent.processName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.processName);
        }
        // The list is handed to JsonUtils.putValue on every call, whatever its size.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.stackTraceSample);
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((BlockEvent) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((BlockEvent) jsonModel, jSONObject);
    }
}

/*
 * Maps a BlockEvent.StackTraceEntry (start and end times, repeat count, current flag, stack trace
 * text) to and from a JSONObject through the JsonParser2 casts. Reading fills absent numeric and
 * flag keys with 0 or false and turns a JSON null trace into an empty string; writing omits zero
 * times, a false flag and empty text, so these read back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventInfoJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((BlockEvent.StackTraceEntry) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((BlockEvent.StackTraceEntry) model, json);
    }

    private static void applyJson(BlockEvent.StackTraceEntry stackTraceEntry, JSONObject json) {
        if (json == null) {
            return;
        }
        stackTraceEntry.startTime = json.optLong(StringDecoder.decode("", ""));
        // The fallback repeat count is parsed from a decoded string on each call; new Integer
        // throws NumberFormatException if that string is not a valid int.
        stackTraceEntry.repeatCount = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        stackTraceEntry.isCurrent = json.optBoolean(StringDecoder.decode("", ""));
        stackTraceEntry.stackTrace = json.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null, which equals
        // JSONObject.NULL.toString(), so that case (and a literal "null" string) is stored as
        // empty.
        if (JSONObject.NULL.toString().equals(stackTraceEntry.stackTrace)) {
            stackTraceEntry.stackTrace = "";
        }
        stackTraceEntry.endTime = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(BlockEvent.StackTraceEntry stackTraceEntry, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (stackTraceEntry.startTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), stackTraceEntry.startTime);
        }
        // Written unconditionally: an absent key would read back as the fallback above rather than
        // 0, so omitting it could change the value.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), stackTraceEntry.repeatCount);
        if (stackTraceEntry.isCurrent) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), stackTraceEntry.isCurrent);
        }
        if (stackTraceEntry.stackTrace != null && !stackTraceEntry.stackTrace.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), stackTraceEntry.stackTrace);
        }
        if (stackTraceEntry.endTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), stackTraceEntry.endTime);
        }
        return json;
    }
}

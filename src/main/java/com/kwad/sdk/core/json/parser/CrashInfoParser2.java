/*
 * Maps a CrashInfo to and from a flat JSON object. parseJson casts the model and copies two int
 * fields and six string fields out of the object, and toJson writes the same eight fields back,
 * leaving out any that still hold a default. Reading and writing share no state, and each field's
 * key comes from a StringDecoder.decode call. Because omitted fields read back as 0 or "", a write
 * followed by a read keeps every value, except that a null string comes back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.model.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashInfoParser2 implements JsonParser2 {
    /**
     * The cast throws ClassCastException if the model is not a CrashInfo. A null json leaves the
     * model unchanged.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((CrashInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((CrashInfo) jsonModel, json);
    }

    private static void readFields(CrashInfo crashInfo, JSONObject json) {
        if (json != null) {
            // optInt yields 0 when the key is missing or its value is not a number, so crashType
            // is 0 in both cases.
            crashInfo.crashType = json.optInt(StringDecoder.decode("", ""));
            crashInfo.crashMessage = json.optString(StringDecoder.decode("", ""));
            // org.json reports a JSON null as the text "null" in optString. This check maps both
            // that and a literal "null" string to "", the same value a missing key gives.
            if (JSONObject.NULL.toString().equals(crashInfo.crashMessage)) {
                crashInfo.crashMessage = "";
            }
            crashInfo.sdkType = json.optInt(StringDecoder.decode("", ""));
            crashInfo.processName = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(crashInfo.processName)) {
                crashInfo.processName = "";
            }
            crashInfo.threadName = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(crashInfo.threadName)) {
                crashInfo.threadName = "";
            }
            crashInfo.version = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(crashInfo.version)) {
                crashInfo.version = "";
            }
            crashInfo.stackTrace = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(crashInfo.stackTrace)) {
                crashInfo.stackTrace = "";
            }
            crashInfo.extra = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(crashInfo.extra)) {
                crashInfo.extra = "";
            }
        }
    }

    private static JSONObject writeFields(CrashInfo crashInfo, JSONObject json) {
        // A null target gets a fresh object. Otherwise the caller's object is filled in and
        // returned, so its other keys stay and matching ones are overwritten.
        if (json == null) {
            json = new JSONObject();
        }
        int crashType = crashInfo.crashType;
        // Zero is skipped because reading an absent key gives 0 again: crashType 0 writes nothing
        // and parses back as 0.
        if (crashType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashType);
        }
        String crashMessage = crashInfo.crashMessage;
        // Null and empty strings are both left out, and on the next read either one comes back as
        // "".
        if (crashMessage != null && !crashMessage.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.crashMessage);
        }
        int sdkType = crashInfo.sdkType;
        if (sdkType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkType);
        }
        String processName = crashInfo.processName;
        if (processName != null && !processName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.processName);
        }
        String threadName = crashInfo.threadName;
        if (threadName != null && !threadName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.threadName);
        }
        String version = crashInfo.version;
        if (version != null && !version.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.version);
        }
        String stackTrace = crashInfo.stackTrace;
        if (stackTrace != null && !stackTrace.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.stackTrace);
        }
        String extra = crashInfo.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.extra);
        }
        return json;
    }
}

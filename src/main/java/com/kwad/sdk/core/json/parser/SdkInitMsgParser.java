/*
 * Serializes an SDKInitMsg to and from a JSONObject: two long timings, an init status, an error
 * reason and five int fields. Most fields follow the omit-on-default rule, where missing keys read
 * as 0 or "" and 0 or "" are not written. initStatus differs on both sides. It is always written,
 * and on read it falls back to an integer parsed from a decoded string, not 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkInitMsgParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((SDKInitMsg) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((SDKInitMsg) jsonModel, jSONObject);
    }

    private static void readFields(SDKInitMsg sDKInitMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // launchIntervalTime and totalDurationTime are read as longs and default to 0 when the key
        // is missing, like the int fields below.
        sDKInitMsg.launchIntervalTime = jSONObject.optLong(StringDecoder.decode("", ""));
        sDKInitMsg.totalDurationTime = jSONObject.optLong(StringDecoder.decode("", ""));
        // When the key is absent or not numeric, initStatus takes the integer parsed from the
        // decoded fallback text. That text is parsed on every call, even when the key is present,
        // and new Integer throws NumberFormatException if it is not a valid integer.
        sDKInitMsg.initStatus = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        sDKInitMsg.errorReason = jSONObject.optString(StringDecoder.decode("", ""));
        // An explicit JSON null, returned by optString as "null", becomes the empty string.
        if (JSONObject.NULL.toString().equals(sDKInitMsg.errorReason)) {
            sDKInitMsg.errorReason = "";
        }
        sDKInitMsg.initCount = jSONObject.optInt(StringDecoder.decode("", ""));
        sDKInitMsg.initProcess = jSONObject.optInt(StringDecoder.decode("", ""));
        sDKInitMsg.initThread = jSONObject.optInt(StringDecoder.decode("", ""));
        sDKInitMsg.intDynamicSDK = jSONObject.optInt(StringDecoder.decode("", ""));
        sDKInitMsg.intBuildNumber = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(SDKInitMsg sDKInitMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero timings are left out and read back as 0 from the missing keys.
        if (sDKInitMsg.launchIntervalTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.launchIntervalTime);
        }
        if (sDKInitMsg.totalDurationTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.totalDurationTime);
        }
        // initStatus is written with no zero check, so any written status, 0 included, reads back
        // as itself instead of falling to the read-side fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.initStatus);
        if (sDKInitMsg.errorReason != null && !sDKInitMsg.errorReason.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.errorReason);
        }
        // The remaining int fields are written only when non-zero.
        if (sDKInitMsg.initCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.initCount);
        }
        if (sDKInitMsg.initProcess != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.initProcess);
        }
        if (sDKInitMsg.initThread != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.initThread);
        }
        if (sDKInitMsg.intDynamicSDK != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.intDynamicSDK);
        }
        if (sDKInitMsg.intBuildNumber != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sDKInitMsg.intBuildNumber);
        }
        return jSONObject;
    }
}

/*
 * Reads and writes the insert-screen settings of an AdInfo, which include an aggregate switch,
 * counts, style, interval, auto-close time and retain-window fields. Most fields use org.json
 * defaults and are written only when not false, 0 or empty. Two counts instead take a fallback
 * parsed from a decoded string. Those two are always written, so a stored value is never swapped
 * for the fallback on reparse.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInsertScreenInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Throws ClassCastException if the model is not an AdInfo.AdInsertScreenInfo.
        parseJson((AdInfo.AdInsertScreenInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.AdInsertScreenInfo) model, json);
    }

    private static void parseJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject json) {
        AdInfo.AdInsertScreenInfo info = adInsertScreenInfo;
        JSONObject paramJson = json;
        // A null object leaves the model's fields unchanged.
        if (paramJson == null) {
            return;
        }
        // optBoolean returns false when the key is missing or not a boolean.
        info.cycleAggregateSwitch = paramJson.optBoolean(StringDecoder.decode("", ""));
        // The fallback is parsed from a decoded string with new Integer on every call, and that
        // constructor throws NumberFormatException if the string is not a decimal integer.
        info.cycleAggregateDailyShowCount = paramJson.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.cycleAggregateStyle = paramJson.optInt(StringDecoder.decode("", ""));
        // Same fallback scheme as the daily show count, with its own decoded default.
        info.cycleAggregateInterval = paramJson.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        info.autoCloseTime = paramJson.optInt(StringDecoder.decode("", ""));
        info.retainWindowStyle = paramJson.optInt(StringDecoder.decode("", ""));
        info.retainWindowText = paramJson.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.retainWindowText)) {
            info.retainWindowText = "";
        }
        info.retainWindowBasedAdShowCount = paramJson.optInt(StringDecoder.decode("", ""));
        info.retainWindowDailyShowCount = paramJson.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject json) {
        AdInfo.AdInsertScreenInfo info = adInsertScreenInfo;
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Written only when true, since a missing key reads back as false.
        if (info.cycleAggregateSwitch) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.cycleAggregateSwitch);
        }
        // Written unconditionally because parsing substitutes a fallback for a missing key;
        // omitting a value, even 0, could let that fallback replace it on reparse.
        JsonUtils.putValue(result, StringDecoder.decode("", ""), info.cycleAggregateDailyShowCount);
        if (info.cycleAggregateStyle != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.cycleAggregateStyle);
        }
        // Always written, for the same fallback reason as the daily show count.
        JsonUtils.putValue(result, StringDecoder.decode("", ""), info.cycleAggregateInterval);
        if (info.autoCloseTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.autoCloseTime);
        }
        if (info.retainWindowStyle != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.retainWindowStyle);
        }
        // Null or empty text is omitted; optString reads the missing key back as "".
        if (info.retainWindowText != null && !info.retainWindowText.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.retainWindowText);
        }
        if (info.retainWindowBasedAdShowCount != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.retainWindowBasedAdShowCount);
        }
        if (info.retainWindowDailyShowCount != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.retainWindowDailyShowCount);
        }
        return result;
    }
}

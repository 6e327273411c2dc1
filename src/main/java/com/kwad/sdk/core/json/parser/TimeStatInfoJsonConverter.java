/*
 * Moves a time statistic, a long time and an int count, between a model and a JSONObject. The
 * interface methods cast the model and delegate to static helpers that keep no state. Zero fields
 * are left out on write, and missing keys read back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.report.stat.model.TimeStatInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TimeStatInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        TimeStatInfoJsonConverter.readFields((TimeStatInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return TimeStatInfoJsonConverter.writeFields((TimeStatInfo) jsonModel, jSONObject);
    }

    private static void readFields(TimeStatInfo timeStatInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt coerce numeric strings, and any other value gives 0.
        timeStatInfo.time =
                jSONObject.optLong(StringDecoder.decode("", ""));
        timeStatInfo.count = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TimeStatInfo timeStatInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // With time 5 and count 0, only the time key is written, and the count reads back as 0.
        if (timeStatInfo.time != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), timeStatInfo.time);
        }
        if (timeStatInfo.count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), timeStatInfo.count);
        }
        return jSONObject;
    }
}

/*
 * Serializes the click and impression counts of a report event to a JSONObject and back, with keys
 * from StringDecoder.decode and casting JsonParser2 overrides in front.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportCountsJsonConverter implements JsonParser2 {

    /**
     * Null input is ignored, and a missing or non-numeric count reads as 0.
     */
    private static void readFromJson(ReportEvent.ReportCounts reportCounts, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        reportCounts.clickCount = jSONObject.optInt(StringDecoder.decode("", ""));
        reportCounts.impressionCount = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Returns the given object, or a new one when it is null, with only non-zero counts added. For
     * example, clickCount 3 with impressionCount 0 gives one key, and reading that gives 3 and 0
     * again.
     */
    private static JSONObject writeToJson(ReportEvent.ReportCounts reportCounts, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (reportCounts.clickCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportCounts.clickCount);
        }
        if (reportCounts.impressionCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportCounts.impressionCount);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Passing any other model type throws ClassCastException.
        readFromJson((ReportEvent.ReportCounts) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((ReportEvent.ReportCounts) jsonModel, jSONObject);
    }
}

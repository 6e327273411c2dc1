/*
 * Converts a report item's single content string to and from JSON. A missing or null value is
 * stored as "" on read, and empty content is omitted on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportItemParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((ReportItem) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((ReportItem) jsonModel, json);
    }

    private static void readFields(ReportItem reportItem, JSONObject json) {
        if (json != null) {
            // optString yields "" for a missing key and the text "null" for a JSON null. The check
            // below clears the latter.
            reportItem.content = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(reportItem.content)) {
                reportItem.content = "";
            }
        }
    }

    private static JSONObject writeFields(ReportItem reportItem, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String content = reportItem.content;
        // Null or empty content adds nothing, so a newly created object comes back empty.
        if (content != null && !content.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), reportItem.content);
        }
        return json;
    }
}

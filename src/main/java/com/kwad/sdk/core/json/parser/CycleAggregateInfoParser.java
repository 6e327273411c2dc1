/*
 * Converts the three icon URL strings of an AdMatrixInfo.CycleAggregateInfo to and from a
 * JSONObject. parseJson and toJson cast the model and delegate to readFields and writeFields. On
 * read, a missing key becomes "" through optString, and the text of a JSON null is also cleared to
 * "". On write, only non-null, non-empty URLs are added, so a URL that reads as "" is dropped from
 * the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CycleAggregateInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The cast requires an AdMatrixInfo.CycleAggregateInfo and throws ClassCastException for
        // any other model.
        readFields((AdMatrixInfo.CycleAggregateInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((AdMatrixInfo.CycleAggregateInfo) jsonmodel, jsonobject);
    }

    private static void readFields(AdMatrixInfo.CycleAggregateInfo cycleaggregateinfo, JSONObject jsonobject) {
        // Returning here keeps the previous URLs when there is no source object.
        if (jsonobject == null) {
            return;
        }
        cycleaggregateinfo.cutIconUrl = jsonobject.optString(StringDecoder.decode("", ""));
        // Clearing the text of a JSON null means callers see "" rather than the word null used as
        // a URL.
        if (JSONObject.NULL.toString().equals(cycleaggregateinfo.cutIconUrl)) {
            cycleaggregateinfo.cutIconUrl = "";
        }
        cycleaggregateinfo.refreshIconUrl = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cycleaggregateinfo.refreshIconUrl)) {
            cycleaggregateinfo.refreshIconUrl = "";
        }
        cycleaggregateinfo.convertIconUrl = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cycleaggregateinfo.convertIconUrl)) {
            cycleaggregateinfo.convertIconUrl = "";
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.CycleAggregateInfo cycleaggregateinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // The null check comes first so that equals is never called on null; null and "" are both
        // skipped.
        if (cycleaggregateinfo.cutIconUrl != null && !cycleaggregateinfo.cutIconUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), cycleaggregateinfo.cutIconUrl);
        }
        if (cycleaggregateinfo.refreshIconUrl != null && !cycleaggregateinfo.refreshIconUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), cycleaggregateinfo.refreshIconUrl);
        }
        if (cycleaggregateinfo.convertIconUrl != null && !cycleaggregateinfo.convertIconUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), cycleaggregateinfo.convertIconUrl);
        }
        return jsonobject;
    }
}

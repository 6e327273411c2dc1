/*
 * Converts an AdGlobalConfigInfo.NeoScanAggregationSceneInfo to and from a JSONObject across six
 * fields: four booleans and two ints. parseJson overwrites all six from the JSON, using false or 0
 * for anything missing. toJson writes only fields that differ from those defaults, so the JSON
 * holds no redundant entries and still parses back to the same model. Every key is taken from
 * StringDecoder.decode at each call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NeoScanAggregationSceneInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, json);
    }

    private static void parseFields(final AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, final JSONObject json) {
        if (json == null) {
            return;
        }
        // Each field is assigned on every non-null parse, so values set earlier on the model are
        // lost, not kept, when their keys are absent.
        neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger = json.optBoolean(StringDecoder.decode("", ""));
        // neoCountDownTime and noActionTime are plain ints with no range check, so negative values
        // pass through unchanged.
        neoScanAggregationSceneInfo.neoCountDownTime = json.optInt(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.noActionStopCountDown = json.optBoolean(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.noActionTime = json.optInt(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.guidSwipezShowMore = json.optBoolean(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.mute = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // Each guard compares against the default the reader would produce. For example,
        // neoCountDownTime 5 with every other field at its default writes one entry.
        if (neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger);
        }
        // A time of 0 is skipped; a negative time is not 0, so it is still written.
        if (neoScanAggregationSceneInfo.neoCountDownTime != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), neoScanAggregationSceneInfo.neoCountDownTime);
        }
        if (neoScanAggregationSceneInfo.noActionStopCountDown) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), neoScanAggregationSceneInfo.noActionStopCountDown);
        }
        if (neoScanAggregationSceneInfo.noActionTime != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), neoScanAggregationSceneInfo.noActionTime);
        }
        if (neoScanAggregationSceneInfo.guidSwipezShowMore) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), neoScanAggregationSceneInfo.guidSwipezShowMore);
        }
        // Fields are written in declaration order; the order has no effect on the JSONObject's
        // contents.
        if (neoScanAggregationSceneInfo.mute) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), neoScanAggregationSceneInfo.mute);
        }
        return target;
    }
}

/*
 * Copies a SpikeInfo's end time and two stock counts between the model and a JSONObject under
 * decoded keys, using cast-and-delegate entry points. Reading sets each field through optLong or
 * optInt, so absent or non-numeric values become 0. Writing omits zero fields, which keeps a round
 * trip stable.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SpikeInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        readFields((AdProductInfo.SpikeInfo) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((AdProductInfo.SpikeInfo) om, json);
    }

    private static void readFields(AdProductInfo.SpikeInfo om, JSONObject json) {
        if (json == null) {
            return;
        }
        om.endTime = json.optLong(StringDecoder.decode("", ""));
        // optInt truncates a fractional number, so 12.9 stored under this key reads as 12.
        om.soldStock = json.optInt(StringDecoder.decode("", ""));
        om.originalStock = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdProductInfo.SpikeInfo om, JSONObject json) {
        JSONObject json2 = json == null ? new JSONObject() : json;
        if (om.endTime != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.endTime);
        }
        if (om.soldStock != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.soldStock);
        }
        if (om.originalStock != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.originalStock);
        }
        return json2;
    }
}

/*
 * Copies an aggregation card's change time, daily maximum and interval time between its model and
 * a JSONObject. parseJson and toJson cast the generic model and pass it to readFields and
 * writeFields, which use matching keys so that a written object can be read back.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AggregationCardInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((AdMatrixInfo.AggregationCardInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.AggregationCardInfo) jsonModel, jsonObject);
    }

    /**
     * A null object returns at once and leaves the model unchanged. Missing or non-numeric
     * changeTime and maxTimesPerDay entries read as 0.
     */
    private static void readFields(AdMatrixInfo.AggregationCardInfo seatInfo, JSONObject obj) {
        if (obj == null) {
            return;
        }
        seatInfo.changeTime = obj.optInt(StringDecoder.decode("", ""));
        seatInfo.maxTimesPerDay = obj.optInt(StringDecoder.decode("", ""));
        // The fallback for intervalTime is a long parsed from a decoded string, not 0. The Long
        // constructor runs on every call, even when the key is present.
        seatInfo.intervalTime = obj.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.AggregationCardInfo seatInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts are left out. Reading the object back gives 0 again through optInt's
        // default, so nothing is lost.
        if (seatInfo.changeTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), seatInfo.changeTime);
        }
        if (seatInfo.maxTimesPerDay != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), seatInfo.maxTimesPerDay);
        }
        // intervalTime is written even when it is 0. Its read fallback is the parsed string rather
        // than 0, so leaving it out could change the value on a round trip.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), seatInfo.intervalTime);
        return json;
    }

}

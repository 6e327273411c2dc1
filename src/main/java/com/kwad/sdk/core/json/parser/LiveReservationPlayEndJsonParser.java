/*
 * Maps the two button titles of a LiveReservationPlayEndInfo to and from a JSONObject for
 * JsonParser2 callers. Writes put both titles without any null or empty check, and reads supply a
 * fallback string from StringDecoder.decode when a key is missing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveReservationPlayEndJsonParser
        implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // A null target yields a new JSONObject; otherwise keys are added to the given one.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        // Both titles are always passed to putValue, so an empty title is written as is rather
        // than dropped.
        JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveReservationPlayEndInfo.detailBtnTitle);
        JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), liveReservationPlayEndInfo.reservationBtnTitle);
        return jSONObject3;
    }

    private static void readFields(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // The fallback applies only when the key is absent; a present value, even a JSON null,
            // is taken as the library returns it.
            liveReservationPlayEndInfo.detailBtnTitle = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
            liveReservationPlayEndInfo.reservationBtnTitle = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
        }
    }
}

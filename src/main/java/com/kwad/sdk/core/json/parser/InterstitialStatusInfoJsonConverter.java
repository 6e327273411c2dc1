/*
 * Maps an interstitial status record, a long time and an int code, to and from a JSONObject. The
 * interface methods cast the model and delegate to static helpers, and nothing persists between
 * calls. A zero field is left out on write and a missing key reads as 0, so the two sides agree.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.InterstitialStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialStatusInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InterstitialStatusInfoJsonConverter.readFields((InterstitialStatus.InterstitialStatusInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return InterstitialStatusInfoJsonConverter.writeFields((InterstitialStatus.InterstitialStatusInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves the record unchanged. Otherwise each field is overwritten, with 0 when
     * its key is missing or not numeric.
     */
    private static void readFields(InterstitialStatus.InterstitialStatusInfo interstitialStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        interstitialStatusInfo.statusTime =
                jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialStatusInfo.statusCode =
                jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(InterstitialStatus.InterstitialStatusInfo interstitialStatusInfo,
                                          JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (interstitialStatusInfo.statusTime != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialStatusInfo.statusTime);
        }
        // A status code of 0 cannot be told apart from no code: it is not written, and on read it
        // looks the same as a missing key.
        if (interstitialStatusInfo.statusCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialStatusInfo.statusCode);
        }
        return jSONObject;
    }
}

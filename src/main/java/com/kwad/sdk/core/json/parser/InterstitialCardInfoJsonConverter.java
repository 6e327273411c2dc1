/*
 * Converts an interstitial card setting, made of two nested models and one boolean, to and from a
 * JSONObject. parseJson and toJson cast the model and call static helpers. The nested models are
 * read through their own parseJson and written through JsonUtils.putModel. Every field is written
 * on output, unlike the converters that skip zero values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialCardInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InterstitialCardInfoJsonConverter.readFields((AdMatrixInfo.InterstitialCardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return InterstitialCardInfoJsonConverter.writeFields((AdMatrixInfo.InterstitialCardInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // New nested objects replace any held before, so a reused model keeps no old nested state.
        // Each one receives the sub-object under its key, or null when that key is missing or not
        // an object.
        interstitialCardInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        interstitialCardInfo.interactionInfo
                .parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        interstitialCardInfo.cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
        interstitialCardInfo.cycleAggregateInfo
                .parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // The default comes from new Boolean on a decoded string. That is true only for the text
        // "true" in any case, and false for anything else.
        interstitialCardInfo.closeAfterClick =
                jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), interstitialCardInfo.interactionInfo);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), interstitialCardInfo.cycleAggregateInfo);
        // closeAfterClick is written even when false, because on read a missing key would take the
        // default rather than false.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialCardInfo.closeAfterClick);
        return jSONObject;
    }
}

/*
 * Stores a SplashSkipViewModel's skipSecond integer in a JSONObject and reads it back. Zero serves
 * both as the missing value and as the value left out when building.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSkipViewModelJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        SplashSkipViewModel splashSkipViewModel = (SplashSkipViewModel) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // optInt returns 0 when the key is absent or the value cannot be read as a number.
        splashSkipViewModel.skipSecond = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        SplashSkipViewModel splashSkipViewModel = (SplashSkipViewModel) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A skipSecond of 0 is not written. Reading the result back gives 0 again, so zero
        // round-trips.
        if (splashSkipViewModel.skipSecond != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSkipViewModel.skipSecond);
        }
        return jSONObject;
    }
}

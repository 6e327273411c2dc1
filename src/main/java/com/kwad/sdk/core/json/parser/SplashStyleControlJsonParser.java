/*
 * Maps the three boolean switches of StatusInfo.SplashStyleControl (shake, rotate and slide
 * disabling) to and from a JSONObject, with keys from StringDecoder.decode. optBoolean makes each
 * flag false when its key is missing or unreadable. buildJson writes only the flags that are true,
 * so false and absent mean the same in either direction.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashStyleControlJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        StatusInfo.SplashStyleControl splashStyleControl = (StatusInfo.SplashStyleControl) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // The three reads are independent. A malformed value for one flag leaves it false without
        // affecting the others.
        splashStyleControl.disableShake = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashStyleControl.disableRotate = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashStyleControl.disableSlide = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        StatusInfo.SplashStyleControl splashStyleControl = (StatusInfo.SplashStyleControl) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is ever written. An object built from an all-false model has no entries from
        // this parser.
        if (splashStyleControl.disableShake) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashStyleControl.disableShake);
        }
        if (splashStyleControl.disableRotate) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashStyleControl.disableRotate);
        }
        if (splashStyleControl.disableSlide) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashStyleControl.disableSlide);
        }
        return jSONObject;
    }
}

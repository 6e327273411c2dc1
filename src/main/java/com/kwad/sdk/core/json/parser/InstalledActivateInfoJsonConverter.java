/*
 * Reads and writes an installed-activate card setting, made of a boolean switch and a long show
 * time, between a model and a JSONObject. The interface methods cast and delegate to static
 * helpers that share no state. Writing leaves out false and 0, which are exactly what optBoolean
 * and optLong return for a missing key, so omitted fields read back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstalledActivateInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InstalledActivateInfoJsonConverter.readFields((AdMatrixInfo.InstalledActivateInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return InstalledActivateInfoJsonConverter.writeFields((AdMatrixInfo.InstalledActivateInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean also takes the strings "true" and "false" in any case. Anything else, or no
        // key at all, gives false.
        installedActivateInfo.cardSwitch = jSONObject.optBoolean(StringDecoder
                .decode("", ""));
        installedActivateInfo.showTime =
                jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (installedActivateInfo.cardSwitch) {
            JsonUtils
                    .putValue(jSONObject, StringDecoder.decode("", ""), installedActivateInfo.cardSwitch);
        }
        // A show time of 0 is left out, so on read 0 and absent mean the same.
        if (installedActivateInfo.showTime != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), installedActivateInfo.showTime);
        }
        return jSONObject;
    }
}

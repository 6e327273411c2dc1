/*
 * Reads and writes the single tkTimeout value of AdMatrixInfo.SplashPlayCardTKInfo; the interface
 * methods only cast the generic model and delegate to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashPlayCardTKInfoSerializer implements JsonParser2 {
    @Override
    public final void parseJson23(JsonModel object, JSONObject jsonObject) {
        parseFromJson((AdMatrixInfo.SplashPlayCardTKInfo) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.SplashPlayCardTKInfo) jsonModel, jsonObject);
    }

    private static void parseFromJson(AdMatrixInfo.SplashPlayCardTKInfo object, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key falls back to an int parsed from a decoded string by new Integer, so that
        // string must hold a valid int or NumberFormatException is thrown.
        object.tkTimeout = jsonObject.optInt(StringDecoder.xDG("", ""), new Integer(StringDecoder.xDG("", "")).intValue());
    }

    private static JSONObject toJson(AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // tkTimeout is written even when it is 0, so the key is always present in the output.
        JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashPlayCardTKInfo.tkTimeout);
        return jsonObject;
    }
}

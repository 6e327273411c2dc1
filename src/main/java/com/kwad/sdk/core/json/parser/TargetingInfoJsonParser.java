/*
 * Maps the five fields of a TargetingInfo (three strings and two ints) to and from a JSONObject
 * through decoded keys. parseJson and toJson cast the model and delegate to readFields and
 * writeFields. Reading turns missing or JSON-null values into 0 or "". Writing skips exactly those
 * values, so defaults survive a round trip as absent keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.TargetingInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TargetingInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((TargetingInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((TargetingInfo) model, jsonobject);
    }

    /**
     * Null JSON returns early, so the model keeps whatever values it already held.
     */
    private static void readFields(TargetingInfo targetinginfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        targetinginfo.thirdId = jsonobject.optString(StringDecoder.decode("", ""));
        // A JSON null comes out of optString as the text "null" and is stored as "", just like a
        // missing key.
        if (JSONObject.NULL.toString().equals(targetinginfo.thirdId)) {
            targetinginfo.thirdId = "";
        }
        targetinginfo.thirdTag = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(targetinginfo.thirdTag)) {
            targetinginfo.thirdTag = "";
        }
        // thirdAge and thirdGender read as 0 when absent or non-numeric. 0 is also the value
        // writeFields will not emit, so an explicit 0 cannot be sent.
        targetinginfo.thirdAge = jsonobject.optInt(StringDecoder.decode("", ""));
        targetinginfo.thirdGender = jsonobject.optInt(StringDecoder.decode("", ""));
        targetinginfo.thirdInterest = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(targetinginfo.thirdInterest)) {
            targetinginfo.thirdInterest = "";
        }
    }

    /**
     * The given object is filled in place and returned, and null leads to a fresh JSONObject.
     * Strings are written only when neither null nor "", and ints only when non-zero.
     */
    private static JSONObject writeFields(TargetingInfo targetinginfo, JSONObject jsonobject) {
        JSONObject jsonobject1 = jsonobject;
        if (jsonobject == null) {
            jsonobject1 = new JSONObject();
        }
        if (targetinginfo.thirdId != null && !targetinginfo.thirdId.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), targetinginfo.thirdId);
        }
        if (targetinginfo.thirdTag != null && !targetinginfo.thirdTag.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), targetinginfo.thirdTag);
        }
        if (targetinginfo.thirdAge != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), targetinginfo.thirdAge);
        }
        if (targetinginfo.thirdGender != 0) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), targetinginfo.thirdGender);
        }
        if (targetinginfo.thirdInterest != null && !targetinginfo.thirdInterest.equals("")) {
            JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), targetinginfo.thirdInterest);
        }
        return jsonobject1;
    }
}

/*
 * Converts a RewardData.TitleConfig to and from JSON: one int style and nine text fields (a title
 * and eight numbered texts), each under its own decoded key. parseJson reads every field and turns
 * JSON null into an empty string. toJson writes the style only when it is non-zero, and each text
 * only when it is non-null and non-empty. The public JsonParser2 methods cast the generic
 * JsonModel and delegate, so any other model type raises a ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.RewardData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTitleJsonParser implements JsonParser2 {
    private static void parseJson(final RewardData.TitleConfig jsonModel, final JSONObject jsonObject) {
        // With null input no field is touched, so earlier values stay.
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value.
        jsonModel.style = jsonObject.optInt(StringDecoder.decode("", ""));
        jsonModel.title = jsonObject.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null". This check maps it, and any actual
        // "null" string, to "", the same result as a missing key.
        if (JSONObject.NULL.toString().equals(jsonModel.title)) {
            jsonModel.title = "";
        }
        // The eight numbered texts follow the same read-then-replace pattern, so after parsing a
        // non-null object none of the nine text fields is null.
        jsonModel.firstText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.firstText)) {
            jsonModel.firstText = "";
        }
        jsonModel.secondText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.secondText)) {
            jsonModel.secondText = "";
        }
        jsonModel.thirdText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.thirdText)) {
            jsonModel.thirdText = "";
        }
        jsonModel.fourthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.fourthText)) {
            jsonModel.fourthText = "";
        }
        jsonModel.fifthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.fifthText)) {
            jsonModel.fifthText = "";
        }
        jsonModel.sixthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.sixthText)) {
            jsonModel.sixthText = "";
        }
        jsonModel.seventhText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.seventhText)) {
            jsonModel.seventhText = "";
        }
        jsonModel.eighthText = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.eighthText)) {
            jsonModel.eighthText = "";
        }
    }

    private static JSONObject toJson(final RewardData.TitleConfig jsonModel, JSONObject jsonObject) {
        // Without a target a new JSONObject is created; otherwise keys go into the caller's
        // object, and that object is returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A style of 0 writes no key, and reading the output back gives 0 again through optInt's
        // default.
        if (jsonModel.style != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.style);
        }
        // Both null and "" are left out. For example, a null firstText writes nothing and comes
        // back from parseJson as "", not null.
        if (jsonModel.title != null && !jsonModel.title.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.title);
        }
        if (jsonModel.firstText != null && !jsonModel.firstText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.firstText);
        }
        if (jsonModel.secondText != null && !jsonModel.secondText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.secondText);
        }
        if (jsonModel.thirdText != null && !jsonModel.thirdText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.thirdText);
        }
        if (jsonModel.fourthText != null && !jsonModel.fourthText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.fourthText);
        }
        if (jsonModel.fifthText != null && !jsonModel.fifthText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.fifthText);
        }
        if (jsonModel.sixthText != null && !jsonModel.sixthText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.sixthText);
        }
        if (jsonModel.seventhText != null && !jsonModel.seventhText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.seventhText);
        }
        if (jsonModel.eighthText != null && !jsonModel.eighthText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.eighthText);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseJson((RewardData.TitleConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return toJson((RewardData.TitleConfig) jsonModel, jsonObject);
    }
}

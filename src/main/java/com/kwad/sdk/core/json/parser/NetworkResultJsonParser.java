/*
 * Converts a NetworkResult to and from a JSONObject for JsonParser2: parseFromJson and toJson cast
 * the model and pass it to fillFromJson and writeToJson. The model carries seventeen long metrics,
 * seven int statuses, an int result and two strings, each stored under its own decoded key.
 * Reading overwrites every field with the stored value or the opt default of 0 or an empty string.
 * Writing emits only non-default values, so the two helpers must list the same fields under the
 * same keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.NetworkResult;
import com.kwad.sdk.utils.JsonUtil;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NetworkResultJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseFromJson(JsonModel model, JSONObject json) {
        fillFromJson((NetworkResult) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((NetworkResult) model, json);
    }

    /**
     * A null json returns at once. Otherwise no field keeps its old value, since a missing key
     * sets it to 0 or an empty string.
     */
    private static void fillFromJson(NetworkResult networkResult, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong coerces other JSON forms: the number 2.9 becomes 2 and the numeric string "250"
        // becomes 250, while a non-numeric string gives 0, just like a missing key.
        networkResult.firstMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.secondMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.thirdMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.firstStatus = json.optInt(StringDecoder.decode("", ""));
        networkResult.fourthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.fifthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.sixthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.seventhMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.eighthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.ninthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.tenthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.eleventhMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.twelfthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.thirteenthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.fourteenthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.fifteenthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.sixteenthMetric = json.optLong(StringDecoder.decode("", ""));
        // Statuses and metrics are read independently, so the order of these lines carries no
        // meaning. A new field needs both a read here and a matching guarded write below under the
        // same key.
        networkResult.secondStatus = json.optInt(StringDecoder.decode("", ""));
        networkResult.firstDetail = json.optString(StringDecoder.decode("", ""));
        // a JSON null is read back as the text "null"
        if (JSONObject.NULL.toString().equals(networkResult.firstDetail)) {
            networkResult.firstDetail = "";
        }
        networkResult.thirdStatus = json.optInt(StringDecoder.decode("", ""));
        // An explicit 0 and an absent key both give result 0, so the two cases cannot be told
        // apart after parsing.
        networkResult.result = json.optInt(StringDecoder.decode("", ""));
        networkResult.seventeenthMetric = json.optLong(StringDecoder.decode("", ""));
        networkResult.secondDetail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkResult.secondDetail)) {
            networkResult.secondDetail = "";
        }
        networkResult.fourthStatus = json.optInt(StringDecoder.decode("", ""));
        networkResult.fifthStatus = json.optInt(StringDecoder.decode("", ""));
        networkResult.sixthStatus = json.optInt(StringDecoder.decode("", ""));
        networkResult.seventhStatus = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * A null json gets a new object; otherwise keys are added to the caller's object and that
     * instance is returned.
     */
    private static JSONObject writeToJson(NetworkResult networkResult, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each zero number is left out because a read restores it as 0; for example a model with
        // only firstMetric 120 and result 1 set writes just those two keys.
        if (networkResult.firstMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.firstMetric);
        }
        if (networkResult.secondMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.secondMetric);
        }
        if (networkResult.thirdMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.thirdMetric);
        }
        if (networkResult.firstStatus != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.firstStatus);
        }
        if (networkResult.fourthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.fourthMetric);
        }
        if (networkResult.fifthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.fifthMetric);
        }
        if (networkResult.sixthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.sixthMetric);
        }
        if (networkResult.seventhMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.seventhMetric);
        }
        if (networkResult.eighthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.eighthMetric);
        }
        if (networkResult.ninthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.ninthMetric);
        }
        if (networkResult.tenthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.tenthMetric);
        }
        if (networkResult.eleventhMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.eleventhMetric);
        }
        if (networkResult.twelfthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.twelfthMetric);
        }
        if (networkResult.thirteenthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.thirteenthMetric);
        }
        if (networkResult.fourteenthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.fourteenthMetric);
        }
        if (networkResult.fifteenthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.fifteenthMetric);
        }
        if (networkResult.sixteenthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.sixteenthMetric);
        }
        if (networkResult.secondStatus != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.secondStatus);
        }
        // A null or empty firstDetail is skipped, and either way it reads back as an empty string,
        // so null does not survive a round trip.
        if (networkResult.firstDetail != null && !networkResult.firstDetail.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.firstDetail);
        }
        if (networkResult.thirdStatus != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.thirdStatus);
        }
        // Code that reads this JSON directly sees no key, rather than a 0, for a zero result.
        if (networkResult.result != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.result);
        }
        if (networkResult.seventeenthMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.seventeenthMetric);
        }
        if (networkResult.secondDetail != null && !networkResult.secondDetail.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.secondDetail);
        }
        // The last four statuses follow the same rule, so a zero status never appears in the
        // output.
        if (networkResult.fourthStatus != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.fourthStatus);
        }
        if (networkResult.fifthStatus != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.fifthStatus);
        }
        if (networkResult.sixthStatus != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.sixthStatus);
        }
        if (networkResult.seventhStatus != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), networkResult.seventhStatus);
        }
        return json;
    }
}

/*
 * Maps the detail-page top toolbar model to and from JSON: two longs, one int and three strings.
 * parse reads every field and replaces the text "null" in a string field with an empty string.
 * toJson writes only non-zero numbers and non-empty strings, into the given object or a new one.
 * Because optLong, optInt and optString return 0 or an empty string for absent keys, output from
 * toJson parses back into the same field values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo} from and to JSON.
 */
public final class TopToolBarInfoParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException when the model is not a DetailTopToolBarInfo.
        parseDetailTopToolBarInfo((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toDetailTopToolBarJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, jsonObject);
    }

    private static void parseDetailTopToolBarInfo(
            AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject jsonObject) {
        // Returning early keeps the model's current values. With a non-null object every field is
        // overwritten, so a key missing from the JSON resets its field to 0 or an empty string.
        if (jsonObject == null) {
            return;
        }
        detailTopToolBarInfo.callButtonShowTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        detailTopToolBarInfo.callButtonDescription =
                jsonObject.optString(StringDecoder.decode("", ""));
        // optString yields "null" for a JSON null value; store an empty string instead
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.callButtonDescription)) {
            detailTopToolBarInfo.callButtonDescription = "";
        }
        detailTopToolBarInfo.rewardIconUrl =
                jsonObject.optString(StringDecoder.decode("", ""));
        // Same normalisation as above; a field whose actual string value is "null" is also stored
        // as empty.
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardIconUrl)) {
            detailTopToolBarInfo.rewardIconUrl = "";
        }
        detailTopToolBarInfo.rewardCallDescription =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardCallDescription)) {
            detailTopToolBarInfo.rewardCallDescription = "";
        }
        detailTopToolBarInfo.style =
                jsonObject.optInt(StringDecoder.decode("", ""));
        detailTopToolBarInfo.maxTimeOut =
                jsonObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toDetailTopToolBarJson(
            AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject jsonObject) {
        // When the caller passes an object, the fields are written into that instance and the same
        // instance is returned; only a null argument gets a fresh object.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero numbers are skipped; parse turns the missing key back into 0, so no value is lost.
        if (detailTopToolBarInfo.callButtonShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailTopToolBarInfo.callButtonShowTime);
        }
        // Null and empty strings are both omitted, and parse restores either as an empty string,
        // so a null description comes back as "" rather than null.
        if (detailTopToolBarInfo.callButtonDescription != null && !detailTopToolBarInfo.callButtonDescription.equals(
                "")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailTopToolBarInfo.callButtonDescription);
        }
        if (detailTopToolBarInfo.rewardIconUrl != null && !detailTopToolBarInfo.rewardIconUrl.equals(
                "")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailTopToolBarInfo.rewardIconUrl);
        }
        if (detailTopToolBarInfo.rewardCallDescription != null && !detailTopToolBarInfo.rewardCallDescription.equals(
                "")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailTopToolBarInfo.rewardCallDescription);
        }
        if (detailTopToolBarInfo.style != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailTopToolBarInfo.style);
        }
        if (detailTopToolBarInfo.maxTimeOut != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailTopToolBarInfo.maxTimeOut);
        }
        return jsonObject;
    }
}

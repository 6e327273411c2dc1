/*
 * Converts the detail-page web card model to and from JSON: two ints, four longs and two strings.
 * parse assigns every field from the object and maps the text "null" in a string field to an empty
 * string. toJson writes a field only when it is non-zero or non-empty. Absent keys read back as 0
 * or an empty string, so dropping default values on write does not change the round-tripped
 * result.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link AdStyleInfo.PlayDetailInfo.DetailWebCardInfo} from and to JSON.
 */
public final class WebCardInfoParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of another type makes this cast throw ClassCastException.
        parseDetailWebCardInfo((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toDetailWebCardJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, jsonObject);
    }

    private static void parseDetailWebCardInfo(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo,
                                               JSONObject jsonObject) {
        // A null object is ignored. Otherwise each field is assigned even when its key is missing,
        // which resets it to 0 or an empty string.
        if (jsonObject == null) {
            return;
        }
        detailWebCardInfo.style = jsonObject.optInt(StringDecoder.decode("", ""));
        detailWebCardInfo.maxTimeOut =
                jsonObject.optLong(StringDecoder.decode("", ""));
        // typeLandscape and typePortrait are read with optLong, so a fractional JSON number is
        // truncated toward zero and a non-numeric value gives 0.
        detailWebCardInfo.typeLandscape =
                jsonObject.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.typePortrait =
                jsonObject.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.cardUrl =
                jsonObject.optString(StringDecoder.decode("", ""));
        // optString yields "null" for a JSON null value; store an empty string instead
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardUrl)) {
            detailWebCardInfo.cardUrl = "";
        }
        detailWebCardInfo.cardData =
                jsonObject.optString(StringDecoder.decode("", ""));
        // cardData gets the same treatment, so card data whose string is exactly "null" is stored
        // as empty.
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardData)) {
            detailWebCardInfo.cardData = "";
        }
        detailWebCardInfo.cardShowTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.cardType =
                jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toDetailWebCardJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo,
                                                  JSONObject jsonObject) {
        // A null target yields a new object; a passed-in object is filled and returned as the same
        // instance.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each numeric field below is written only when non-zero; a value of 0 is left out, and
        // parse reproduces it from the missing key.
        if (detailWebCardInfo.style != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.style);
        }
        if (detailWebCardInfo.maxTimeOut != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.maxTimeOut);
        }
        if (detailWebCardInfo.typeLandscape != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.typeLandscape);
        }
        if (detailWebCardInfo.typePortrait != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.typePortrait);
        }
        // A null or empty URL is omitted; parse then sets cardUrl to "", so null does not survive
        // a round trip.
        if (detailWebCardInfo.cardUrl != null && !detailWebCardInfo.cardUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.cardUrl);
        }
        if (detailWebCardInfo.cardData != null && !detailWebCardInfo.cardData.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.cardData);
        }
        if (detailWebCardInfo.cardShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.cardShowTime);
        }
        if (detailWebCardInfo.cardType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    detailWebCardInfo.cardType);
        }
        return jsonObject;
    }
}

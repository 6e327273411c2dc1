/*
 * Converts a RequestModel to and from a JSONObject through the JsonParser2 interface. parseJson
 * fills 23 string fields, 8 int fields, one long and one JSONArray from the object, and toJson
 * writes them back in the same order, skipping strings that are null or empty and numbers equal to
 * zero. A missing key reads as an empty string or zero, and toJson skips those values, so a field
 * absent from the input is also absent after a round trip. Both directions work on the objects
 * passed in, except that toJson creates a JSONObject when none is given.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.RequestModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Stateless: it holds no fields, so one instance can serve any number of models.
 */
public final class RequestModelJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Casting fails with ClassCastException for any other JsonModel subtype; a null model
        // passes the cast but fails on the first field assignment unless jsonObject is also null.
        readFields((RequestModel) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Unlike parsing, a null model here always fails, because writeFields reads its fields
        // without checking it first.
        return writeFields((RequestModel) jsonModel, jsonObject);
    }

    // A JSON null read as a string becomes "null"; such values are reset to empty strings.
    private static void readFields(RequestModel requestModel, JSONObject jsonObject) {
        // With a null object nothing is read and every field keeps its previous value.
        if (jsonObject != null) {
            // optString yields an empty string for a missing key and the text form of any other
            // value, so a number 5 stored under this key becomes the string "5".
            requestModel.stringParam1 = jsonObject.optString(StringDecoder.decode("", ""));
            // The check compares text, so an input string whose content is exactly null is cleared
            // as well, not only a JSON null.
            if (JSONObject.NULL.toString().equals(requestModel.stringParam1)) {
                requestModel.stringParam1 = "";
            }
            requestModel.stringParam2 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam2)) {
                requestModel.stringParam2 = "";
            }
            requestModel.stringParam3 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam3)) {
                requestModel.stringParam3 = "";
            }
            requestModel.stringParam4 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam4)) {
                requestModel.stringParam4 = "";
            }
            requestModel.stringParam5 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam5)) {
                requestModel.stringParam5 = "";
            }
            requestModel.stringParam6 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam6)) {
                requestModel.stringParam6 = "";
            }
            requestModel.stringParam7 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam7)) {
                requestModel.stringParam7 = "";
            }
            requestModel.stringParam8 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam8)) {
                requestModel.stringParam8 = "";
            }
            // optInt needs no null check: a missing or non-numeric value gives 0, a numeric string
            // such as "42" becomes 42, and a double such as 3.9 is truncated to 3.
            requestModel.intParam1 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.intParam2 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.stringParam9 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam9)) {
                requestModel.stringParam9 = "";
            }
            requestModel.stringParam10 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam10)) {
                requestModel.stringParam10 = "";
            }
            // These four int fields follow the same rule; any one of them that reads 0 cannot be
            // told apart from a key that was missing.
            requestModel.intParam3 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.intParam4 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.intParam5 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.intParam6 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.stringParam11 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam11)) {
                requestModel.stringParam11 = "";
            }
            requestModel.stringParam12 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam12)) {
                requestModel.stringParam12 = "";
            }
            requestModel.stringParam13 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam13)) {
                requestModel.stringParam13 = "";
            }
            // intParam7 is read the same way as intParam1, defaulting to 0.
            requestModel.intParam7 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.stringParam14 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam14)) {
                requestModel.stringParam14 = "";
            }
            requestModel.stringParam15 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam15)) {
                requestModel.stringParam15 = "";
            }
            requestModel.stringParam16 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam16)) {
                requestModel.stringParam16 = "";
            }
            requestModel.stringParam17 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam17)) {
                requestModel.stringParam17 = "";
            }
            // optJSONArray returns null when the key is missing or holds something other than an
            // array, so arrayParam may be null after parsing; unlike the other fields it gets no
            // replacement default.
            requestModel.arrayParam = jsonObject.optJSONArray(StringDecoder.decode("", ""));
            requestModel.stringParam18 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam18)) {
                requestModel.stringParam18 = "";
            }
            requestModel.intParam8 = jsonObject.optInt(StringDecoder.decode("", ""));
            requestModel.stringParam19 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam19)) {
                requestModel.stringParam19 = "";
            }
            requestModel.stringParam20 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam20)) {
                requestModel.stringParam20 = "";
            }
            requestModel.stringParam21 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam21)) {
                requestModel.stringParam21 = "";
            }
            // optLong follows the same rules as optInt but keeps the 64-bit range, so a value such
            // as 5000000000 is kept whole here, which an int field cannot hold.
            requestModel.longParam = jsonObject.optLong(StringDecoder.decode("", ""));
            requestModel.stringParam22 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam22)) {
                requestModel.stringParam22 = "";
            }
            // The read order here matches the write order in writeFields; a field added to one
            // list needs the matching entry in the other, or it will not round-trip.
            requestModel.stringParam23 = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(requestModel.stringParam23)) {
                requestModel.stringParam23 = "";
            }
        }
    }

    // Empty strings and zero numbers are left out; the array is always written.
    private static JSONObject writeFields(RequestModel requestModel, JSONObject jsonObject) {
        // When the caller supplies an object, the values are written into that same instance and
        // it is returned, so keys already in it that this method does not write remain; with null
        // a fresh JSONObject is used.
        JSONObject result = jsonObject == null ? new JSONObject() : jsonObject;
        // Each string is written only when it is non-null and non-empty; for example a value of
        // one space is written, while "" is skipped.
        if (!(requestModel.stringParam1 == null || requestModel.stringParam1.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam1);
        }
        if (!(requestModel.stringParam2 == null || requestModel.stringParam2.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam2);
        }
        if (!(requestModel.stringParam3 == null || requestModel.stringParam3.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam3);
        }
        if (!(requestModel.stringParam4 == null || requestModel.stringParam4.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam4);
        }
        if (!(requestModel.stringParam5 == null || requestModel.stringParam5.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam5);
        }
        if (!(requestModel.stringParam6 == null || requestModel.stringParam6.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam6);
        }
        if (!(requestModel.stringParam7 == null || requestModel.stringParam7.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam7);
        }
        if (!(requestModel.stringParam8 == null || requestModel.stringParam8.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam8);
        }
        // Numeric fields are compared with zero, so negative values such as -1 are written and
        // only exactly 0 is dropped.
        if (requestModel.intParam1 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam1);
        }
        if (requestModel.intParam2 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam2);
        }
        if (!(requestModel.stringParam9 == null || requestModel.stringParam9.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam9);
        }
        if (!(requestModel.stringParam10 == null || requestModel.stringParam10.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam10);
        }
        if (requestModel.intParam3 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam3);
        }
        if (requestModel.intParam4 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam4);
        }
        if (requestModel.intParam5 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam5);
        }
        if (requestModel.intParam6 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam6);
        }
        if (!(requestModel.stringParam11 == null || requestModel.stringParam11.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam11);
        }
        if (!(requestModel.stringParam12 == null || requestModel.stringParam12.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam12);
        }
        if (!(requestModel.stringParam13 == null || requestModel.stringParam13.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam13);
        }
        if (requestModel.intParam7 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam7);
        }
        if (!(requestModel.stringParam14 == null || requestModel.stringParam14.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam14);
        }
        if (!(requestModel.stringParam15 == null || requestModel.stringParam15.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam15);
        }
        if (!(requestModel.stringParam16 == null || requestModel.stringParam16.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam16);
        }
        if (!(requestModel.stringParam17 == null || requestModel.stringParam17.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam17);
        }
        // arrayParam is handed to putValue as is, with no check, including when parsing left it
        // null.
        JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.arrayParam);
        if (!(requestModel.stringParam18 == null || requestModel.stringParam18.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam18);
        }
        // intParam8 is written only when non-zero, matching the 0 that optInt gives it on read
        // when the key is missing.
        if (requestModel.intParam8 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.intParam8);
        }
        if (!(requestModel.stringParam19 == null || requestModel.stringParam19.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam19);
        }
        if (!(requestModel.stringParam20 == null || requestModel.stringParam20.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam20);
        }
        if (!(requestModel.stringParam21 == null || requestModel.stringParam21.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam21);
        }
        // The long check mirrors the int ones; a value of 0L is omitted, while any other value,
        // negatives included, is written.
        if (requestModel.longParam != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.longParam);
        }
        if (!(requestModel.stringParam22 == null || requestModel.stringParam22.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam22);
        }
        // Last field; a null stringParam23, which parsing never produces, is skipped the same as
        // an empty one.
        if (!(requestModel.stringParam23 == null || requestModel.stringParam23.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.stringParam23);
        }
        // This is the same instance that received the writes, so a caller that passed its own
        // object may ignore the return value.
        return result;
    }
}

/*
 * Maps the code and message of an ad log reporting result between JSON and the model. parseJson
 * copies both, and toJson writes only a nonzero code and a non-empty message.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ResultParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdLogReporter.Result) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdLogReporter.Result) jsonModel, json);
    }

    private static void readFields(AdLogReporter.Result result, JSONObject json) {
        if (json != null) {
            // A missing or non-numeric code reads as 0, the same value that toJson leaves out.
            result.code = json.optInt(StringDecoder.decode("", ""));
            result.msg = json.optString(StringDecoder.decode("", ""));
            // Clears both a JSON null, which optString reports as "null", and a literal "null"
            // message to "".
            if (JSONObject.NULL.toString().equals(result.msg)) {
                result.msg = "";
            }
        }
    }

    private static JSONObject writeFields(AdLogReporter.Result result, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int code = result.code;
        // A code of 0 writes nothing, so a result with code 0 and an empty msg yields an object
        // with no keys added.
        if (code != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), code);
        }
        String msg = result.msg;
        if (msg != null && !msg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), result.msg);
        }
        return json;
    }
}

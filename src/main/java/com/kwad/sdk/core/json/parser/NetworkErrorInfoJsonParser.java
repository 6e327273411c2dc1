/*
 * Converts a NetworkErrorInfo to and from a JSONObject across three strings (url, host,
 * errorMessage) and two ints (httpCode, errorType). Strings equal to the text of JSONObject.NULL
 * are turned into empty strings on input. On output, null and empty strings are skipped, as are
 * zero ints. An empty string and a missing key therefore mean the same thing in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.NetworkErrorInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NetworkErrorInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((NetworkErrorInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((NetworkErrorInfo) jsonModel, json);
    }

    private static void parseFields(final NetworkErrorInfo networkErrorInfo, final JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives an empty string for a missing key, so url is never null after a parse.
        networkErrorInfo.url = json.optString(StringDecoder.decode("", ""));
        // A value whose text equals JSONObject.NULL's string form is replaced by an empty string,
        // the same value buildJson treats as absent.
        if (JSONObject.NULL.toString().equals(networkErrorInfo.url)) {
            networkErrorInfo.url = "";
        }
        networkErrorInfo.host = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkErrorInfo.host)) {
            networkErrorInfo.host = "";
        }
        // The int fields need no such check because optInt already gives 0 for a missing, null or
        // non-numeric value.
        networkErrorInfo.httpCode = json.optInt(StringDecoder.decode("", ""));
        networkErrorInfo.errorMessage = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkErrorInfo.errorMessage)) {
            networkErrorInfo.errorMessage = "";
        }
        networkErrorInfo.errorType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final NetworkErrorInfo networkErrorInfo, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // Both the null check and the empty check are needed here, since url can be null on a
        // model that was never parsed.
        if (networkErrorInfo.url != null && !networkErrorInfo.url.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), networkErrorInfo.url);
        }
        if (networkErrorInfo.host != null && !networkErrorInfo.host.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), networkErrorInfo.host);
        }
        // An httpCode of 0 is treated as absent. For example, a model with url set, httpCode 404
        // and everything else at its default writes two entries.
        if (networkErrorInfo.httpCode != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), networkErrorInfo.httpCode);
        }
        if (networkErrorInfo.errorMessage != null && !networkErrorInfo.errorMessage.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), networkErrorInfo.errorMessage);
        }
        if (networkErrorInfo.errorType != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), networkErrorInfo.errorType);
        }
        return target;
    }
}

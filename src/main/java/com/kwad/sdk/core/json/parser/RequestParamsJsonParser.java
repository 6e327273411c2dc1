/*
 * Maps a RequestParams to and from a JSONObject across two strings, pageUrl and pageTitle, and two
 * ints, width and height. Strings matching JSONObject.NULL's text are cleared on input. Only
 * non-empty strings and non-zero ints are written, so defaults reappear on the next parse.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.RequestParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RequestParamsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((RequestParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((RequestParams) jsonModel, json);
    }

    private static void parseFields(final RequestParams requestParams, final JSONObject json) {
        if (json == null) {
            return;
        }
        requestParams.pageUrl = json.optString(StringDecoder.decode("", ""));
        // This turns a value read as the text of JSONObject.NULL into an empty string, so it is
        // dropped, not written back as text.
        if (JSONObject.NULL.toString().equals(requestParams.pageUrl)) {
            requestParams.pageUrl = "";
        }
        requestParams.pageTitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestParams.pageTitle)) {
            requestParams.pageTitle = "";
        }
        // width and height are taken as plain ints with no range check; a missing key or a
        // non-numeric value gives 0.
        requestParams.width = json.optInt(StringDecoder.decode("", ""));
        requestParams.height = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final RequestParams requestParams, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // The writer skips null and empty strings. With pageUrl set, pageTitle empty, width 320
        // and height 0, only pageUrl and width are written.
        if (requestParams.pageUrl != null && !requestParams.pageUrl.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), requestParams.pageUrl);
        }
        if (requestParams.pageTitle != null && !requestParams.pageTitle.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), requestParams.pageTitle);
        }
        if (requestParams.width != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), requestParams.width);
        }
        if (requestParams.height != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), requestParams.height);
        }
        return target;
    }
}

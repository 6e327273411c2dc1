/*
 * Maps CommercialStatus, two int codes and three strings, between the model and a JSONObject whose
 * keys come from StringDecoder.decode. parseJson and toJson cast the JsonModel and delegate to
 * private static helpers, so passing any other model type throws ClassCastException. Reading
 * treats absent values as 0 or the empty string, and writing leaves out exactly those defaults, so
 * both directions agree on what an unset field looks like.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

import com.kwad.sdk.utils.JsonUtils;

public final class CommercialStatusJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((CommercialStatus) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((CommercialStatus) jsonModel, jsonObject);
    }

    private static void parseFields(CommercialStatus commercialStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        commercialStatus.status = jsonObject.optInt(StringDecoder.decode("", ""));
        commercialStatus.code = jsonObject.optInt(StringDecoder.decode("", ""));
        commercialStatus.url = jsonObject.optString(StringDecoder.decode("", ""));
        // For a key whose value is JSON null, optString returns the text "null". This check turns
        // that into an empty string, and it also blanks a real string "null".
        if (JSONObject.NULL.toString().equals(commercialStatus.url)) {
            commercialStatus.url = "";
        }
        commercialStatus.referrer = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialStatus.referrer)) {
            commercialStatus.referrer = "";
        }
        commercialStatus.fallbackUrl = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialStatus.fallbackUrl)) {
            commercialStatus.fallbackUrl = "";
        }
    }

    private static JSONObject toJson(CommercialStatus commercialStatus, JSONObject jsonObject) {
        // A caller-supplied object is filled in place and returned. Keys already in it are kept
        // when the matching field holds its default.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int status = commercialStatus.status;
        if (status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), status);
        }
        int code = commercialStatus.code;
        if (code != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), code);
        }
        String url = commercialStatus.url;
        // Null and empty strings are both skipped, so a field blanked during parsing is never
        // written back.
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), commercialStatus.url);
        }
        String referrer = commercialStatus.referrer;
        if (referrer != null && !referrer.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), commercialStatus.referrer);
        }
        String fallbackUrl = commercialStatus.fallbackUrl;
        if (fallbackUrl != null && !fallbackUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), commercialStatus.fallbackUrl);
        }
        return jsonObject;
    }
}

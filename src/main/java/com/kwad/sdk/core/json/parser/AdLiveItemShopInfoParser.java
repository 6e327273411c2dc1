/*
 * Maps a WebCardRegisterLiveShopListener.AdLiveItemShopInfo to and from JSON through JsonParser2,
 * casting the generic model and handing off to private static helpers. Reading sets an int status
 * and three strings, turning a JSON null into the empty string. Writing adds only a non-zero
 * status and non-empty strings to the given object, or to a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of a live shop item from and to JSON.
 */
public final class AdLiveItemShopInfoParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel model, JSONObject json) {
        parseFields((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject json) {
        return writeJson((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model, json);
    }

    private static void parseFields(WebCardRegisterLiveShopListener.AdLiveItemShopInfo info, JSONObject json) {
        // A null source leaves info unchanged.
        if (json == null)
            return;
        info.status = json.optInt(StringDecoder.xDG("", ""));
        info.title = json.optString(StringDecoder.xDG("", ""));
        String value = info.title;
        // For an explicit JSON null, optString returns the text "null"; this resets title to "",
        // and writeJson then leaves it out.
        if (JSONObject.NULL.toString().equals(value))
            info.title = "";
        info.url = json.optString(StringDecoder.xDG("", ""));
        value = info.url;
        if (JSONObject.NULL.toString().equals(value))
            info.url = "";
        info.price = json.optString(StringDecoder.xDG("", ""));
        value = info.price;
        if (JSONObject.NULL.toString().equals(value))
            info.price = "";
    }

    private static JSONObject writeJson(WebCardRegisterLiveShopListener.AdLiveItemShopInfo info, JSONObject json) {
        if (json == null)
            json = new JSONObject();
        // A zero status is omitted, and parseFields reads a missing status back as 0.
        if (info.status != 0)
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.status);
        String value = info.title;
        // Null and empty strings are skipped, so a title reset from "null" is not written back
        // out.
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.title);
        value = info.url;
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.url);
        value = info.price;
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.price);
        return json;
    }
}

/*
 * Converts an AdInfo.AdTrackInfo to and from JSON. fromJson and toJson cast the model and hand it
 * to private helpers that read or write a type number and a list of URL strings.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackInfoParser implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel obj, JSONObject json) {
        readTrackInfo((AdInfo.AdTrackInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeTrackInfo((AdInfo.AdTrackInfo) obj, json);
    }

    private static void readTrackInfo(AdInfo.AdTrackInfo trackInfo, JSONObject json)
    {
        if (json == null) {
            return;
        }
        trackInfo.type = json.optInt(StringDecoder.decode("", ""));
        trackInfo.urls = new ArrayList();
        JSONArray urlArray = json.optJSONArray(StringDecoder.decode("", ""));
        // urls is replaced on every read, so it is empty rather than null when the array is
        // absent. Each element must be a JSON string, or the cast throws ClassCastException.
        if (urlArray != null)
            for (int i = 0; i < urlArray.length(); i++)
                trackInfo.urls.add((String) urlArray.opt(i));
    }

    private static JSONObject writeTrackInfo(AdInfo.AdTrackInfo trackInfo, JSONObject json)
    {
        if (json == null) {
            json = new JSONObject();
        }

        // type is left out at 0, which is also the optInt default on read. urls is always written.
        if (trackInfo.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), trackInfo.type);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), trackInfo.urls);
        return json;
    }
}

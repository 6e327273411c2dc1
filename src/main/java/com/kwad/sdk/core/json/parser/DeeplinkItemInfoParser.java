/*
 * Converts an AdInfo.AdConversionInfo.DeeplinkItemInfo, made of two Integer lists and a URL
 * string, to and from a JSONObject. Reading always installs new lists, filled from the matching
 * arrays when they are present, so absent arrays give empty lists rather than null. The URL
 * follows the usual rule that missing or JSON null becomes "". Writing always puts both lists but
 * adds the URL only when it is non-empty.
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

public final class DeeplinkItemInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readFields((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonmodel, jsonobject);
    }

    private static void readFields(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkiteminfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // The list is created before the lookup, so the field is never left null after a read with
        // a non-null source.
        deeplinkiteminfo.sceneConf = new ArrayList<>();
        JSONArray jsonarray = jsonobject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                // Each element is cast to Integer, so every entry must be a JSON number that
                // parses as an Integer; a value such as 1.5 or one too large for an int comes back
                // as another Number type and throws ClassCastException.
                deeplinkiteminfo.sceneConf.add((Integer) jsonarray.opt(i));
            }
        }
        deeplinkiteminfo.areaConf = new ArrayList<>();
        JSONArray jsonarray1 = jsonobject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonarray1 != null) {
            for (int i = 0; i < jsonarray1.length(); i++) {
                deeplinkiteminfo.areaConf.add((Integer) jsonarray1.opt(i));
            }
        }
        // optString gives "" for a missing key, and the following check clears the text of a JSON
        // null.
        deeplinkiteminfo.url = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deeplinkiteminfo.url)) {
            deeplinkiteminfo.url = "";
        }
    }

    private static JSONObject writeFields(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkiteminfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // The lists carry no empty check, so an empty list is still passed to putValue, unlike the
        // URL below.
        JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), deeplinkiteminfo.sceneConf);
        JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), deeplinkiteminfo.areaConf);
        if (deeplinkiteminfo.url != null && !deeplinkiteminfo.url.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), deeplinkiteminfo.url);
        }
        return jsonobject;
    }
}

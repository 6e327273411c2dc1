/*
 * Converts the three lists of HttpDnsInfo.IpInfo entries in an HttpDnsInfo to and from JSON
 * arrays. Each IpInfo parses its own element, while this class only walks the arrays. The public
 * overrides cast the JsonModel and call private static helpers. The lists are read in the order
 * recommend, backup, other, and written in that same order, each under its own key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes the three IP lists of an HttpDnsInfo.
public final class HttpDnsInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseJson((HttpDnsInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson((HttpDnsInfo) model, jSONObject);
    }

    private static void parseJson(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The list is replaced before the key is checked, so a missing or non-array value leaves
        // an empty list, not null and not the old contents.
        httpDnsInfo.recommendList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            // One IpInfo is added for each array element; optJSONObject gives null for an element
            // that is not an object, and that null is passed to IpInfo.parseJson, so the list
            // length always equals the array length.
            for (int i = 0; i < optJSONArray.length(); i++) {
                HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                ipInfo.parseJson(optJSONArray.optJSONObject(i));
                httpDnsInfo.recommendList.add(ipInfo);
            }
        }
        httpDnsInfo.backUpList = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                HttpDnsInfo.IpInfo ipInfo2 = new HttpDnsInfo.IpInfo();
                ipInfo2.parseJson(optJSONArray2.optJSONObject(i2));
                httpDnsInfo.backUpList.add(ipInfo2);
            }
        }
        httpDnsInfo.otherList = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                HttpDnsInfo.IpInfo ipInfo3 = new HttpDnsInfo.IpInfo();
                ipInfo3.parseJson(optJSONArray3.optJSONObject(i3));
                httpDnsInfo.otherList.add(ipInfo3);
            }
        }
    }

    private static JSONObject toJson(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the other parsers here, the lists are written with no empty or null check, so
        // even an empty list is handed to JsonUtils.putValue.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), httpDnsInfo.recommendList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), httpDnsInfo.backUpList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), httpDnsInfo.otherList);
        return jSONObject;
    }
}

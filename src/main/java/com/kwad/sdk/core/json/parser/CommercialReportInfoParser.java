/*
 * Converts a CommercialReportInfo to and from a JSONObject. parseJson and toJson cast the generic
 * model and pass it to readFields and writeFields. Reading fills the int status and three string
 * fields, and turns a JSON null into an empty string. Writing adds only values that are non-zero
 * or non-empty, so a model read from JSON with missing keys writes back without those keys. Each
 * key is the result of a StringDecoder.decode call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialReportInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The cast requires a CommercialReportInfo; any other JsonModel throws ClassCastException.
        readFields((CommercialReportInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((CommercialReportInfo) jsonmodel, jsonobject);
    }

    private static void readFields(CommercialReportInfo commercialreportinfo, JSONObject jsonobject) {
        // A null source returns early, so every field keeps the value it held before rather than
        // being reset.
        if (jsonobject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or its value is not numeric, which is the same
        // value writeFields leaves out.
        commercialreportinfo.status = jsonobject.optInt(StringDecoder.decode("", ""));
        commercialreportinfo.url = jsonobject.optString(StringDecoder.decode("", ""));
        // A JSON null can come back from optString as the text "null", so it is mapped to ""; a
        // real string "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(commercialreportinfo.url)) {
            commercialreportinfo.url = "";
        }
        commercialreportinfo.appPackageName = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialreportinfo.appPackageName)) {
            commercialreportinfo.appPackageName = "";
        }
        commercialreportinfo.dpLink = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialreportinfo.dpLink)) {
            commercialreportinfo.dpLink = "";
        }
    }

    private static JSONObject writeFields(CommercialReportInfo commercialreportinfo, JSONObject jsonobject) {
        // With no target a new object is built; otherwise the keys go into the caller's object,
        // and that same instance is returned.
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        if (commercialreportinfo.status != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), commercialreportinfo.status);
        }
        if (commercialreportinfo.url != null && !commercialreportinfo.url.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), commercialreportinfo.url);
        }
        if (commercialreportinfo.appPackageName != null && !commercialreportinfo.appPackageName.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), commercialreportinfo.appPackageName);
        }
        if (commercialreportinfo.dpLink != null && !commercialreportinfo.dpLink.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), commercialreportinfo.dpLink);
        }
        return jsonobject;
    }
}

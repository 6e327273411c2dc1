/*
 * Converts a download record between its model and JSON: status, URLs, package, id, APK path,
 * timing, size, progress and error code. parseJson and toJson cast the generic model and pass it
 * to readFields and writeFields. The two sides use the same keys, and each treats 0 or "" as "not
 * set", so omitted entries come back as those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialDownloadInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialDownloadInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException if the model is not a CommercialDownloadInfo.
        readFields((CommercialDownloadInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((CommercialDownloadInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves every field unchanged. Otherwise every field is assigned, so a key
     * missing from the object resets its field to 0 or "" rather than keeping the old value.
     */
    private static void readFields(CommercialDownloadInfo commercialDownloadInfo, JSONObject obj) {
        if (obj == null) {
            return;
        }
        commercialDownloadInfo.status = obj.optInt(StringDecoder.decode("", ""));
        commercialDownloadInfo.url = obj.optString(StringDecoder.decode("", ""));
        // The JSON null value comes back from optString as the text "null". This step, and each
        // one like it below, turns that text into "".
        if (JSONObject.NULL.toString().equals(commercialDownloadInfo.url)) {
            commercialDownloadInfo.url = "";
        }
        commercialDownloadInfo.appPackage = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialDownloadInfo.appPackage)) {
            commercialDownloadInfo.appPackage = "";
        }
        commercialDownloadInfo.downloadId = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialDownloadInfo.downloadId)) {
            commercialDownloadInfo.downloadId = "";
        }
        commercialDownloadInfo.apkUrl = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialDownloadInfo.apkUrl)) {
            commercialDownloadInfo.apkUrl = "";
        }
        commercialDownloadInfo.apkPath = obj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialDownloadInfo.apkPath)) {
            commercialDownloadInfo.apkPath = "";
        }
        // startTime, downloadTime and totalBytes are read as longs and fall back to 0 when missing
        // or not numeric. That same 0 is what writeFields leaves out.
        commercialDownloadInfo.startTime = obj.optLong(StringDecoder.decode("", ""));
        commercialDownloadInfo.downloadTime = obj.optLong(StringDecoder.decode("", ""));
        commercialDownloadInfo.totalBytes = obj.optLong(StringDecoder.decode("", ""));
        // percent and errorCode are ints with a fallback of 0, so an omitted percent reads as 0
        // and not as unknown.
        commercialDownloadInfo.percent = obj.optInt(StringDecoder.decode("", ""));
        commercialDownloadInfo.errorCode = obj.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the given object, or a new one if it is null, and returns that object. A string
     * is written only when it is non-null and non-empty, and a number only when it is non-zero.
     */
    private static JSONObject writeFields(CommercialDownloadInfo commercialDownloadInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (commercialDownloadInfo.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.status);
        }
        if (commercialDownloadInfo.url != null && !commercialDownloadInfo.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.url);
        }
        if (commercialDownloadInfo.appPackage != null && !commercialDownloadInfo.appPackage.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.appPackage);
        }
        if (commercialDownloadInfo.downloadId != null && !commercialDownloadInfo.downloadId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.downloadId);
        }
        if (commercialDownloadInfo.apkUrl != null && !commercialDownloadInfo.apkUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.apkUrl);
        }
        if (commercialDownloadInfo.apkPath != null && !commercialDownloadInfo.apkPath.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.apkPath);
        }
        // The zero checks on the long fields mean a record with startTime 0 and totalBytes 2048
        // writes only the totalBytes key for these two. Reading it back still gives startTime 0.
        if (commercialDownloadInfo.startTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.startTime);
        }
        if (commercialDownloadInfo.downloadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.downloadTime);
        }
        if (commercialDownloadInfo.totalBytes != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.totalBytes);
        }
        if (commercialDownloadInfo.percent != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.percent);
        }
        if (commercialDownloadInfo.errorCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialDownloadInfo.errorCode);
        }
        return json;
    }
}

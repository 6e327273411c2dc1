/*
 * Converts AdInfo.DownloadSafeInfo to and from a JSONObject for JsonParser: fromJson and toJson
 * cast the model and hand off to parseParams and buildJson, which share one field list and its
 * decoded keys. Strings read as "" when missing, the package size as 0, and most flags as false.
 * Two flags take a default built from a decoded string, and the nested complianceInfo is filled by
 * its own parseJson. On writing, empty or default fields are skipped except downloadPauseEnable,
 * webPageTipbarSwitch and complianceInfo, which are always passed on.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadSafeInfoConverter implements JsonParser {
    /**
     * The cast throws ClassCastException unless the model is an AdInfo.DownloadSafeInfo; fields
     * are set on the given model in place.
     */
    @Override
    public final void fromJson(JsonModel model, JSONObject jSONObject) {
        parseParams((AdInfo.DownloadSafeInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((AdInfo.DownloadSafeInfo) model, jSONObject);
    }

    /**
     * A null object leaves the model untouched, including any existing complianceInfo; otherwise
     * every listed field is overwritten.
     */
    private static void parseParams(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A JSON null comes back from optString as the text "null" and is turned into "" here; the
        // same pattern repeats for each string field below.
        downloadSafeInfo.permissionInfo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.permissionInfo)) {
            downloadSafeInfo.permissionInfo = "";
        }
        downloadSafeInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appName)) {
            downloadSafeInfo.appName = "";
        }
        downloadSafeInfo.corporationName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.corporationName)) {
            downloadSafeInfo.corporationName = "";
        }
        // optLong returns 0 for a missing or non-numeric value.
        downloadSafeInfo.packageSize = jSONObject.optLong(StringDecoder.decode("", ""));
        downloadSafeInfo.appVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appVersion)) {
            downloadSafeInfo.appVersion = "";
        }
        downloadSafeInfo.appPrivacyUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPrivacyUrl)) {
            downloadSafeInfo.appPrivacyUrl = "";
        }
        downloadSafeInfo.appPermissionInfoUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPermissionInfoUrl)) {
            downloadSafeInfo.appPermissionInfoUrl = "";
        }
        downloadSafeInfo.introductionInfo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfo)) {
            downloadSafeInfo.introductionInfo = "";
        }
        downloadSafeInfo.introductionInfoUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfoUrl)) {
            downloadSafeInfo.introductionInfoUrl = "";
        }
        // These two flags fall back to false when their keys are absent.
        downloadSafeInfo.secWindowPopNoWifiSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        downloadSafeInfo.secWindowPopSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // Unlike the flags above, the fallback comes from new Boolean on a decoded string, which
        // is true only when that string equals "true" ignoring case. It applies when the key is
        // missing or holds a value that optBoolean cannot read as a boolean.
        downloadSafeInfo.downloadPauseEnable = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        downloadSafeInfo.windowPopUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.windowPopUrl)) {
            downloadSafeInfo.windowPopUrl = "";
        }
        // Uses the same decoded-default pattern as downloadPauseEnable, so a missing key does not
        // have to mean false.
        downloadSafeInfo.webPageTipbarSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        downloadSafeInfo.webPageTipbarText = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.webPageTipbarText)) {
            downloadSafeInfo.webPageTipbarText = "";
        }
        downloadSafeInfo.autoDownloadUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.autoDownloadUrl)) {
            downloadSafeInfo.autoDownloadUrl = "";
        }
        // A fresh ComplianceInfo replaces any earlier one on each parse, so nested data is never
        // merged. Its parseJson receives whatever optJSONObject returns, which is null when the
        // key is absent or not an object.
        downloadSafeInfo.complianceInfo = new AdInfo.ComplianceInfo();
        downloadSafeInfo.complianceInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        downloadSafeInfo.recordNumber = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.recordNumber)) {
            downloadSafeInfo.recordNumber = "";
        }
    }

    /**
     * Returns the given object or a new one. Strings are written only when non-null and non-empty,
     * packageSize only when non-zero, and the two window-pop flags only when true.
     */
    private static JSONObject buildJson(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject jSONObject) {
        String str;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (downloadSafeInfo.permissionInfo != null && !downloadSafeInfo.permissionInfo.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.permissionInfo);
        }
        if (downloadSafeInfo.appName != null && !downloadSafeInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.appName);
        }
        if (downloadSafeInfo.corporationName != null && !downloadSafeInfo.corporationName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.corporationName);
        }
        // A size of 0 is left out and reads back as 0 through optLong.
        if (downloadSafeInfo.packageSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.packageSize);
        }
        if (downloadSafeInfo.appVersion != null && !downloadSafeInfo.appVersion.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadSafeInfo.appVersion);
        }
        if (downloadSafeInfo.appPrivacyUrl != null && !downloadSafeInfo.appPrivacyUrl.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadSafeInfo.appPrivacyUrl);
        }
        if (downloadSafeInfo.appPermissionInfoUrl != null && !downloadSafeInfo.appPermissionInfoUrl.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadSafeInfo.appPermissionInfoUrl);
        }
        if (downloadSafeInfo.introductionInfo != null && !downloadSafeInfo.introductionInfo.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadSafeInfo.introductionInfo);
        }
        if (downloadSafeInfo.introductionInfoUrl != null && !downloadSafeInfo.introductionInfoUrl.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadSafeInfo.introductionInfoUrl);
        }
        // These flags default to false on reading, so leaving out false loses nothing.
        if (downloadSafeInfo.secWindowPopNoWifiSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.secWindowPopNoWifiSwitch);
        }
        if (downloadSafeInfo.secWindowPopSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.secWindowPopSwitch);
        }
        // Written even when false. parseParams falls back to a decoded default rather than false
        // for a missing key, so writing the value explicitly keeps it intact across a round trip.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.downloadPauseEnable);
        if (downloadSafeInfo.windowPopUrl != null && !downloadSafeInfo.windowPopUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.windowPopUrl);
        }
        // Always written for the same reason as downloadPauseEnable, since its read fallback is
        // also a decoded default.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.webPageTipbarSwitch);
        if (downloadSafeInfo.webPageTipbarText != null && !downloadSafeInfo.webPageTipbarText.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.webPageTipbarText);
        }
        if (downloadSafeInfo.autoDownloadUrl != null && !downloadSafeInfo.autoDownloadUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.autoDownloadUrl);
        }
        // Passed to putModel with no null check, so a null complianceInfo is left for JsonUtils to
        // handle.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.complianceInfo);
        if (downloadSafeInfo.recordNumber != null && !downloadSafeInfo.recordNumber.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadSafeInfo.recordNumber);
        }
        return jSONObject;
    }
}

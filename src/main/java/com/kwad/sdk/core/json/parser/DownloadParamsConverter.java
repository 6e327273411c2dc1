/*
 * Maps a DownloadParams model to and from a JSONObject for the JsonParser interface. fromJson and
 * toJson only cast the model and hand off to parseParams and buildJson, which handle the same
 * fields under keys returned by StringDecoder.decode. Reading sets each handled field, falling
 * back to an empty string, 0 or false when a key is absent. Writing skips those same default
 * values, so a field left at its default is omitted and reads back as that default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadParamsConverter implements JsonParser {
    /**
     * The cast throws ClassCastException unless the model is a DownloadParams; the model is filled
     * in place and nothing is returned.
     */
    @Override
    public final void fromJson(JsonModel model, JSONObject jSONObject) {
        parseParams((DownloadParams) model, jSONObject);
    }

    /**
     * Returns the object it was given with the fields added, or a new object when it was null; the
     * cast has the same type requirement as fromJson.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((DownloadParams) model, jSONObject);
    }

    /**
     * A null object returns at once and leaves the model as it was, while a present object
     * overwrites all fifteen fields, using defaults for any missing keys.
     */
    private static void parseParams(DownloadParams downloadParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString yields "" for a missing key but the text "null" for a JSON null value, so the
        // check below maps that to ""; a real string "null" is therefore also read as empty.
        downloadParams.mDownloadid = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mDownloadid)) {
            downloadParams.mDownloadid = "";
        }
        downloadParams.mAppName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mAppName)) {
            downloadParams.mAppName = "";
        }
        downloadParams.mPkgname = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mPkgname)) {
            downloadParams.mPkgname = "";
        }
        downloadParams.mVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mVersion)) {
            downloadParams.mVersion = "";
        }
        downloadParams.mVersionCode = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mVersionCode)) {
            downloadParams.mVersionCode = "";
        }
        // optLong gives 0 when the key is missing or its value cannot be read as a number, so
        // primitives need no null check.
        downloadParams.mAppSize = jSONObject.optLong(StringDecoder.decode("", ""));
        downloadParams.mFileMd5 = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mFileMd5)) {
            downloadParams.mFileMd5 = "";
        }
        downloadParams.mFileUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mFileUrl)) {
            downloadParams.mFileUrl = "";
        }
        downloadParams.mAppIcon = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mAppIcon)) {
            downloadParams.mAppIcon = "";
        }
        downloadParams.mShortDesc = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.mShortDesc)) {
            downloadParams.mShortDesc = "";
        }
        // optInt follows the same rule as optLong: a missing or non-numeric value becomes 0.
        downloadParams.mTaskId = jSONObject.optInt(StringDecoder.decode("", ""));
        downloadParams.filePath = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadParams.filePath)) {
            downloadParams.filePath = "";
        }
        // Both flags read as false when their keys are missing.
        downloadParams.requestInstallPermission = jSONObject.optBoolean(StringDecoder.decode("", ""));
        downloadParams.downloadEnablePause = jSONObject.optBoolean(StringDecoder.decode("", ""));
        downloadParams.downloadPlace = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Only non-default values are written: non-null, non-empty strings, non-zero numbers and true
     * flags. For example, mAppSize 0 and mTaskId 5 add the task id key but no size key.
     */
    private static JSONObject buildJson(DownloadParams downloadParams, JSONObject jSONObject) {
        // Scratch holder for a decoded key; it carries nothing from one field to the next.
        String str;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and "" both count as absent, which matches what parseParams produces for a missing
        // key.
        if (downloadParams.mDownloadid != null && !downloadParams.mDownloadid.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.mDownloadid);
        }
        if (downloadParams.mAppName != null && !downloadParams.mAppName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.mAppName);
        }
        if (downloadParams.mPkgname != null && !downloadParams.mPkgname.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.mPkgname);
        }
        if (downloadParams.mVersion != null && !downloadParams.mVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.mVersion);
        }
        if (downloadParams.mVersionCode != null && !downloadParams.mVersionCode.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadParams.mVersionCode);
        }
        if (downloadParams.mAppSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.mAppSize);
        }
        if (downloadParams.mFileMd5 != null && !downloadParams.mFileMd5.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadParams.mFileMd5);
        }
        if (downloadParams.mFileUrl != null && !downloadParams.mFileUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.mFileUrl);
        }
        if (downloadParams.mAppIcon != null && !downloadParams.mAppIcon.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadParams.mAppIcon);
        }
        if (downloadParams.mShortDesc != null && !downloadParams.mShortDesc.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadParams.mShortDesc);
        }
        if (downloadParams.mTaskId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.mTaskId);
        }
        if (downloadParams.filePath != null && !downloadParams.filePath.equals("")) {
            str = StringDecoder.decode("", "");
            JsonUtils.putValue(jSONObject, str, downloadParams.filePath);
        }
        // False is never written, so a false flag and a missing key read back the same way.
        if (downloadParams.requestInstallPermission) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.requestInstallPermission);
        }
        if (downloadParams.downloadEnablePause) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.downloadEnablePause);
        }
        if (downloadParams.downloadPlace != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadParams.downloadPlace);
        }
        return jSONObject;
    }
}

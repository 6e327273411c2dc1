package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialDownloadInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialDownloadInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialDownloadInfo implements JsonModel {
    public int status;
    public String url;
    public String appPackage;
    public String downloadId;
    public String apkUrl;
    public String apkPath;
    public long startTime;
    public long downloadTime;
    public long totalBytes;
    public int percent;
    public int errorCode;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialDownloadInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CommercialDownloadInfoParser().toJson(this, new JSONObject());
    }
}

package com.kwad.sdk.core.download;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.DownloadParamsConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model DownloadParams:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class DownloadParams implements JsonModel {
    public String mDownloadid;
    public String mAppName;
    public String mPkgname;
    public String mVersion;
    public String mVersionCode;
    public long mAppSize;
    public String mFileMd5;
    public String mFileUrl;
    public String mAppIcon;
    public String mShortDesc;
    public int mTaskId;
    public String filePath;
    public boolean requestInstallPermission;
    public boolean downloadEnablePause;
    public int downloadPlace;

    @Override
    public void parseJson(JSONObject json) {
        new DownloadParamsConverter().fromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new DownloadParamsConverter().toJson(this, new JSONObject());
    }
}

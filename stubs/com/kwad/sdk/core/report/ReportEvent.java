package com.kwad.sdk.core.report;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ReportCountsJsonConverter;
import com.kwad.sdk.core.json.parser.ReportJsonParser;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ReportEvent and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class ReportEvent implements JsonModel {
    public long timestamp;
    public String sessionId;
    public long sequence;
    public long listSequence;
    public long actionType;
    public String extraInfo;
    public long llsid;
    public JSONObject impressionExtra;
    public JSONObject clientExtra;
    public long posId;
    public int contentType;
    public int realShowType;
    public long photoId;
    public long position;
    public long playDuration;
    public long effectivePlayDuration;
    public long totalPlayDuration;
    public long startDuration;
    public long blockDuration;
    public long blockTimes;
    public long intervalDuration;
    public long stayDuration;
    public long leaveTime;
    public int contentSourceType;
    public int adStyle;
    public String entryPageSource;
    public URLPackage urlPackage;
    public URLPackage referUrlPackage;
    public long actionDuration;
    public String extraMessage;
    public JSONArray viewIdList;
    public JSONArray appList;
    public ReportCounts reportCounts;
    public int itemClickType;
    public int retryCount;
    public int likeStatus;
    public int itemType;
    public int playerType;
    public String tabName;
    public String errorMsg;
    public int errorCode;
    public long creativeId;
    public String customKey;
    public JSONObject extraData;
    public JSONArray itemList;
    public long downloadDuration;
    public int pageType;
    public int downloadStatus;
    public int installStatus;
    public int closeType;
    public JSONArray photoIdList;
    public boolean cacheHit;
    public String resourceKey;
    public int loadType;
    public long clickTime;
    public long showTime;
    public int showCount;
    public String pageName;
    public long loadStartTime;
    public long loadEndTime;
    public long renderStartTime;
    public long renderEndTime;
    public String templateId;
    public String templateVersion;
    public long templateUpdateTime;
    public long templateLoadTime;
    public int templateState;
    public JSONArray templateList;
    public long templateDuration;
    public JSONArray moduleList;
    public String moduleName;
    public String moduleVersion;
    public String moduleSource;
    public String moduleHash;
    public String moduleState;
    public int moduleStatus;
    public String moduleMessage;
    public String pluginName;
    public String trace;
    public int pluginStatus;
    public int pluginType;
    public String sdkVersion;
    public String pluginVersion;
    public String hostVersion;
    public int sdkType;
    public long appStartTime;
    public long appInitTime;
    public long totalDuration;
    public String customData;
    public String customExtra;

    @Override
    public void parseJson(JSONObject json) {
        new ReportJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ReportJsonParser().toJson(this, new JSONObject());
    }

    public static final class ReportCounts implements JsonModel {
        public int clickCount;
        public int impressionCount;

        @Override
        public void parseJson(JSONObject json) {
            new ReportCountsJsonConverter().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ReportCountsJsonConverter().writeToJson(this, new JSONObject());
        }
    }
}

package com.kwad.sdk.core.adlog.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.AdLog;
import com.kwad.sdk.core.json.parser.AdLogJsonHelper;
import com.kwad.sdk.core.json.parser.AdLogJsonParser;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdLogInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdLogInfo implements JsonModel {
    public AdTemplate adTemplate;
    public JSONObject extraJson;
    public int logType;
    public int logSubType;
    public int logSource;
    public int logLevel;
    public int logFlag;
    public int logStatus;
    public String logTag;
    public long logTime;
    public int logCount;
    public long logId;
    public int adnType;
    public String adnName;
    public int logVersion;
    public int logChannel;
    public String logMessage;
    public int logCategory;
    public String logExtra;
    public int logRetry;
    public int downloadSource;
    public int logResult;
    public String logDetail;
    public String logSession;
    public int logIndex;
    public int logOrder;
    public String logKey;
    public String logValue;
    public int logPriority;
    public int logMode;
    public long logStart;
    public long logEnd;
    public long logDuration;
    public int logState;
    public int logFormat;
    public int downloadStatus;
    public int logGroup;
    public AdLog.AdLogEntry logEntry;
    public int logBatch;
    public long logSize;
    public int logPage;
    public int logPosition;
    public int logWeight;
    public double logRatio;
    public String logNote;
    public int logFlagA;
    public int logFlagB;
    public int adxResult;
    public int logLevel2;
    public int logFlagC;
    public int logScope;
    public int logOffset;
    public String logTrailer;
    public boolean enabled;
    public int intValue;
    public long longValue;
    public int extraIntValue;

    @Override
    public void parseJson(JSONObject json) {
        new AdLogJsonHelper().parseJson(this, json);
        new AdLogJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        new AdLogJsonHelper().toJson(this, json);
        new AdLogJsonParser().toJson(this, json);
        return json;
    }
}

package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLog;
import com.kwad.sdk.core.adlog.model.AdLogInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLogJsonHelper implements JsonParser2 {
    
    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        parseFields((AdLogInfo) object, jsonObject);
    }
    
    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return toJson((AdLogInfo) object, jsonObject);
    }
    
    // A JSON null read as a string ("null") is stored as an empty string.
    private static void parseFields(AdLogInfo adLogInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adLogInfo.adTemplate = new AdTemplate();
        adLogInfo.adTemplate.parseJson(jsonObject.optJSONObject(StringDecoder.decode(("")
                , "")));
        
        adLogInfo.extraJson = jsonObject.optJSONObject(StringDecoder.decode(("") , ""));
        
        adLogInfo.logType = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logSubType = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logSource = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logLevel = jsonObject.optInt(StringDecoder.decode(("") , ""));
        adLogInfo.logFlag = jsonObject.optInt(StringDecoder.decode(("") , ""));
        
        adLogInfo.logStatus = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logTag = jsonObject.optString(StringDecoder.decode(("") , ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logTag)) {
            adLogInfo.logTag = "";
        }
        
        adLogInfo.logTime = jsonObject.optLong(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logCount = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logId = jsonObject.optLong(StringDecoder.decode(("") , ""));
        
        adLogInfo.adnType = jsonObject.optInt(StringDecoder.decode(("") , ""));
        adLogInfo.adnName = jsonObject.optString(StringDecoder.decode(("") ,
                ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.adnName)) {
            adLogInfo.adnName = "";
        }
        
        adLogInfo.logVersion = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logChannel = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logMessage = jsonObject.optString(StringDecoder.decode(("")
                , ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logMessage)) {
            adLogInfo.logMessage = "";
        }
        
        adLogInfo.logCategory = jsonObject.optInt(StringDecoder.decode((
                ""), ""));
        adLogInfo.logExtra = jsonObject.optString(StringDecoder.decode(("")
                , ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logExtra)) {
            adLogInfo.logExtra = "";
        }
        adLogInfo.logRetry = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.downloadSource = jsonObject.optInt(StringDecoder.decode((
                ""), ""));
        adLogInfo.logResult = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logDetail = jsonObject.optString(StringDecoder.decode(("")
                , ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logDetail)) {
            adLogInfo.logDetail = "";
        }
        adLogInfo.logSession = jsonObject.optString(StringDecoder.decode((
                ""), ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logSession)) {
            adLogInfo.logSession = "";
        }
        adLogInfo.logIndex = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logOrder = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logKey = jsonObject.optString(StringDecoder.decode(("") , ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logKey)) {
            adLogInfo.logKey = "";
        }
        adLogInfo.logValue = jsonObject.optString(StringDecoder.decode((
                ""), ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logValue)) {
            adLogInfo.logValue = "";
        }
        adLogInfo.logPriority = jsonObject.optInt(StringDecoder.decode((
                ""), ""));
        adLogInfo.logMode = jsonObject.optInt(StringDecoder.decode(("")
                , ""));
        adLogInfo.logStart = jsonObject.optLong(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logEnd = jsonObject.optLong(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logDuration = jsonObject.optLong(StringDecoder.decode((
                ""), ""));
        adLogInfo.logState = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        
        adLogInfo.logFormat = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.downloadStatus = jsonObject.optInt(StringDecoder.decode((
                ""), ""));
        
        adLogInfo.logGroup = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logEntry = new AdLog.AdLogEntry();
        adLogInfo.logEntry.parseJson(jsonObject.optJSONObject(StringDecoder.decode((
                ""), "")));
        adLogInfo.logBatch = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logSize = jsonObject.optLong(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logPage = jsonObject.optInt(StringDecoder.decode(("") ,
                ""));
        adLogInfo.logPosition = jsonObject.optInt(StringDecoder.decode((
                ""), ""));
        adLogInfo.logWeight = jsonObject.optInt(StringDecoder.decode((
                ""), ""));
        adLogInfo.logRatio = jsonObject.optDouble(StringDecoder.decode((
                ""), ""));
        adLogInfo.logNote = jsonObject.optString(StringDecoder.decode((
                ""), ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logNote)) {
            adLogInfo.logNote = "";
        }
        adLogInfo.logFlagA = jsonObject.optInt(StringDecoder.decode((""
                ), ""));
        adLogInfo.logFlagB = jsonObject.optInt(StringDecoder.decode((""
                ), ""));
        adLogInfo.adxResult = jsonObject.optInt(StringDecoder.decode((""
                ), ""));
        adLogInfo.logLevel2 = jsonObject.optInt(StringDecoder.decode((
                ""), ""));
        adLogInfo.logFlagC = jsonObject.optInt(StringDecoder.decode((""
                ), ""));
        adLogInfo.logScope = jsonObject.optInt(StringDecoder.decode((""
                ), ""));
        adLogInfo.logOffset = jsonObject.optInt(StringDecoder.decode((""
                ), ""));
        adLogInfo.logTrailer = jsonObject.optString(StringDecoder.decode((
                ""), ""));
        if (JSONObject.NULL.toString().equals(adLogInfo.logTrailer)) {
            adLogInfo.logTrailer = "";
        }
    }
    
    // Primitive and string fields are only written when they differ from their default (0 or empty).
    private static JSONObject toJson(AdLogInfo adLogInfo, JSONObject jsonObject) {
        JSONObject target = jsonObject == null ? new JSONObject() : jsonObject;
        JsonUtils.putJsonModel(target, StringDecoder.decode(("") , ""),
                adLogInfo.adTemplate);
        JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                adLogInfo.extraJson);
        
        if (adLogInfo.logType != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logType);
        }
        if (adLogInfo.logSubType != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logSubType);
        }
        if (adLogInfo.logSource != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logSource);
        }
        if (adLogInfo.logLevel != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logLevel);
        }
        if (adLogInfo.logFlag != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logFlag);
        }
        
        if (adLogInfo.logStatus != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logStatus);
        }
        if (adLogInfo.logTag != null && !adLogInfo.logTag.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logTag);
        }
        if (adLogInfo.logTime != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logTime);
        }
        if (adLogInfo.logCount != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logCount);
        }
        if (adLogInfo.logId != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logId);
        }
        
        if (adLogInfo.adnType != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.adnType);
        }
        if (adLogInfo.adnName != null && !adLogInfo.adnName.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.adnName);
        }
        if (adLogInfo.logVersion != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logVersion);
        }
        if (adLogInfo.logChannel != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logChannel);
        }
        if (adLogInfo.logMessage != null && !adLogInfo.logMessage.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logMessage);
        }
        if (adLogInfo.logCategory != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logCategory);
        }
        if (adLogInfo.logExtra != null && !adLogInfo.logExtra.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logExtra);
        }
        if (adLogInfo.logRetry != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logRetry);
        }
        if (adLogInfo.downloadSource != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.downloadSource);
        }
        if (adLogInfo.logResult != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logResult);
        }
        if (adLogInfo.logDetail != null && !adLogInfo.logDetail.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logDetail);
        }
        if (adLogInfo.logSession != null && !adLogInfo.logSession.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logSession);
        }
        if (adLogInfo.logIndex != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logIndex);
        }
        if (adLogInfo.logOrder != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logOrder);
        }
        if (adLogInfo.logKey != null && !adLogInfo.logKey.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logKey);
        }
        if (adLogInfo.logValue != null && !adLogInfo.logValue.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logValue);
        }
        if (adLogInfo.logPriority != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logPriority);
        }
        if (adLogInfo.logMode != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logMode);
        }
        if (adLogInfo.logStart != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logStart);
        }
        if (adLogInfo.logEnd != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logEnd);
        }
        if (adLogInfo.logDuration != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logDuration);
        }
        if (adLogInfo.logState != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("")
                    , ""), adLogInfo.logState);
        }
        
        if (adLogInfo.logFormat != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logFormat);
        }
        if (adLogInfo.downloadStatus != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.downloadStatus);
        }
        
        if (adLogInfo.logGroup != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("")
                    , ""), adLogInfo.logGroup);
        }
        
        JsonUtils.putJsonModel(target, StringDecoder.decode(("")
                , ""), adLogInfo.logEntry);
        if (adLogInfo.logBatch != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logBatch);
        }
        if (adLogInfo.logSize != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logSize);
        }
        if (adLogInfo.logPage != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logPage);
        }
        if (adLogInfo.logPosition != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logPosition);
        }
        if (adLogInfo.logWeight != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logWeight);
        }
        if (adLogInfo.logRatio != 0.0d) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logRatio);
        }
        if (adLogInfo.logNote != null && !adLogInfo.logNote.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logNote);
        }
        if (adLogInfo.logFlagA != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logFlagA);
        }
        if (adLogInfo.logFlagB != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logFlagB);
        }
        if (adLogInfo.adxResult != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.adxResult);
        }
        if (adLogInfo.logLevel2 != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logLevel2);
        }
        if (adLogInfo.logFlagC != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logFlagC);
        }
        if (adLogInfo.logScope != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logScope);
        }
        if (adLogInfo.logOffset != 0) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logOffset);
        }
        if (adLogInfo.logTrailer != null && !adLogInfo.logTrailer.equals("")) {
            JsonUtils.putValue(target, StringDecoder.decode(("") , ""),
                    adLogInfo.logTrailer);
        }
        return target;
    }
    
}

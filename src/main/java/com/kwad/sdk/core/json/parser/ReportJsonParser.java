/*
 * Converts a ReportEvent to and from an org.json JSONObject. parseJson and toJson are the
 * JsonParser2 entry points: each casts the incoming JsonModel to ReportEvent and hands it to
 * readFields or writeFields, which hold all the key-by-key logic. Every JSON key comes from a
 * StringDecoder.decode call made at the point of use, so the reader and the writer must resolve a
 * field to the same key for a round trip to match. Writing leaves out zero numbers, empty or null
 * text and a false cacheHit. Reading turns those missing keys back into 0, empty text and false,
 * so a round trip keeps them, except that null text comes back as empty text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Has no fields of its own, so one instance can serve any number of models; the instance methods
 * only delegate to the static helpers below.
 */
public final class ReportJsonParser implements JsonParser2 {
    /**
     * Fills the given model in place from jsonobj. The cast throws ClassCastException if jsonModel
     * is not a ReportEvent, before any field is touched.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonobj) {
        readFields((ReportEvent) jsonModel, jsonobj);
    }

    /**
     * Serializes into jsonobj, or into a new object when jsonobj is null, and returns whichever
     * object was filled. The cast rule is the same as in parseJson.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonobj) {
        return writeFields((ReportEvent) jsonModel, jsonobj);
    }

    /**
     * Overwrites each field it reads, even when its key is absent. A missing key gives 0 for
     * numbers, false for the boolean, empty text for strings, null for nested objects and arrays,
     * or the decoded fallback for the few ints that have one. Calling this on a reused model
     * therefore replaces earlier values rather than merging with them.
     */
    private static void readFields(ReportEvent jsonModel, JSONObject jsonobj) {
        // A null source leaves the model untouched. An empty object is different: it resets every
        // field read below to its default.
        if (jsonobj == null) {
            return;
        }
        jsonModel.timestamp = jsonobj.optLong(StringDecoder.decode("", ""));
        // optString turns a key mapped to JSON null into the text "null", which is the string form
        // of JSONObject.NULL. The check below maps that text to empty text so the writer later
        // omits the key. A real string value "null" is turned into empty text too.
        jsonModel.sessionId = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.sessionId)) {
            jsonModel.sessionId = "";
        }
        // Counters and the action type are longs. As with every optLong here, a missing or
        // non-numeric value gives 0 instead of throwing.
        jsonModel.sequence = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.listSequence = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.actionType = jsonobj.optLong(StringDecoder.decode("", ""));
        // Uses the same null-text cleanup as sessionId, and every optString field below repeats
        // it.
        jsonModel.extraInfo = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.extraInfo)) {
            jsonModel.extraInfo = "";
        }
        jsonModel.llsid = jsonobj.optLong(StringDecoder.decode("", ""));
        // optJSONObject gives null when the key is missing or holds something other than an
        // object, so impressionExtra and clientExtra may be null after parsing. The writer passes
        // them on without a null check.
        jsonModel.impressionExtra = jsonobj.optJSONObject(StringDecoder.decode("", ""));
        jsonModel.clientExtra = jsonobj.optJSONObject(StringDecoder.decode("", ""));
        jsonModel.posId = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.contentType = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.realShowType = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.photoId = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.position = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.playDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.effectivePlayDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.totalPlayDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.startDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.blockDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.blockTimes = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.intervalDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.stayDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.leaveTime = jsonobj.optLong(StringDecoder.decode("", ""));
        // The fallback comes from parsing decoded text with new Integer, so it is recomputed on
        // each call and would throw NumberFormatException if that text were not an integer. It
        // applies only when the key is missing or not numeric. writeFields always emits this
        // field, so a stored zero is not replaced by the fallback when the output is read again.
        jsonModel.contentSourceType = jsonobj.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.adStyle = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.entryPageSource = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.entryPageSource)) {
            jsonModel.entryPageSource = "";
        }
        // A fresh URLPackage is made even when the nested object is missing, so after a non-null
        // source is read, urlPackage is never null and can go straight to putJsonModel. The nested
        // object, which may be null, goes to its parseJson.
        jsonModel.urlPackage = new URLPackage();
        jsonModel.urlPackage.parseJson(jsonobj.optJSONObject(StringDecoder.decode("", "")));
        // referUrlPackage follows the same pattern under its own key and gets its own instance
        // rather than sharing urlPackage.
        jsonModel.referUrlPackage = new URLPackage();
        jsonModel.referUrlPackage.parseJson(jsonobj.optJSONObject(StringDecoder.decode("", "")));
        jsonModel.actionDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.extraMessage = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.extraMessage)) {
            jsonModel.extraMessage = "";
        }
        // Array fields are null when the key is missing or does not hold an array. The writer
        // emits them without a check.
        jsonModel.viewIdList = jsonobj.optJSONArray(StringDecoder.decode("", ""));
        jsonModel.appList = jsonobj.optJSONArray(StringDecoder.decode("", ""));
        // reportCounts is rebuilt the same way as urlPackage: a new ReportEvent.ReportCounts
        // receives the nested object, which may be null.
        jsonModel.reportCounts = new ReportEvent.ReportCounts();
        jsonModel.reportCounts.parseJson(jsonobj.optJSONObject(StringDecoder.decode("", "")));
        jsonModel.itemClickType = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.retryCount = jsonobj.optInt(StringDecoder.decode("", ""));
        // likeStatus, playerType, errorCode, pageType and loadType each take a decoded fallback in
        // the same way as contentSourceType. writeFields writes each of them unconditionally, for
        // the same reason.
        jsonModel.likeStatus = jsonobj.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.itemType = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.playerType = jsonobj.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.tabName = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.tabName)) {
            jsonModel.tabName = "";
        }
        jsonModel.errorMsg = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.errorMsg)) {
            jsonModel.errorMsg = "";
        }
        // A missing errorCode takes the decoded fallback rather than optInt's own zero default. It
        // is read apart from errorMsg, so either one can be present without the other.
        jsonModel.errorCode = jsonobj.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.creativeId = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.customKey = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.customKey)) {
            jsonModel.customKey = "";
        }
        // extraData is a nested object and itemList is an array. Both stay null when absent and
        // are written back without a check.
        jsonModel.extraData = jsonobj.optJSONObject(StringDecoder.decode("", ""));
        jsonModel.itemList = jsonobj.optJSONArray(StringDecoder.decode("", ""));
        jsonModel.downloadDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        // Like loadType below, pageType has a fallback and is always emitted, so its zero value is
        // never skipped the way other ints are.
        jsonModel.pageType = jsonobj.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.downloadStatus = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.installStatus = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.closeType = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.photoIdList = jsonobj.optJSONArray(StringDecoder.decode("", ""));
        // cacheHit is false when the key is missing. Because writeFields writes it only when it is
        // true, a false value round-trips by being left out.
        jsonModel.cacheHit = jsonobj.optBoolean(StringDecoder.decode("", ""));
        jsonModel.resourceKey = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.resourceKey)) {
            jsonModel.resourceKey = "";
        }
        jsonModel.loadType = jsonobj.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        jsonModel.clickTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.showTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.showCount = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.pageName = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.pageName)) {
            jsonModel.pageName = "";
        }
        // The start and end times are read independently; nothing here checks that an end time
        // follows its start, so any ordering in the source is kept.
        jsonModel.loadStartTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.loadEndTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.renderStartTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.renderEndTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.templateId = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.templateId)) {
            jsonModel.templateId = "";
        }
        jsonModel.templateVersion = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.templateVersion)) {
            jsonModel.templateVersion = "";
        }
        jsonModel.templateUpdateTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.templateLoadTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.templateState = jsonobj.optInt(StringDecoder.decode("", ""));
        // templateList and moduleList are arrays that stay null when absent. The template and
        // module fields around them are scalars with the usual 0 or empty-text defaults.
        jsonModel.templateList = jsonobj.optJSONArray(StringDecoder.decode("", ""));
        jsonModel.templateDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.moduleList = jsonobj.optJSONArray(StringDecoder.decode("", ""));
        jsonModel.moduleName = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.moduleName)) {
            jsonModel.moduleName = "";
        }
        jsonModel.moduleVersion = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.moduleVersion)) {
            jsonModel.moduleVersion = "";
        }
        jsonModel.moduleSource = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.moduleSource)) {
            jsonModel.moduleSource = "";
        }
        jsonModel.moduleHash = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.moduleHash)) {
            jsonModel.moduleHash = "";
        }
        jsonModel.moduleState = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.moduleState)) {
            jsonModel.moduleState = "";
        }
        // moduleStatus is an int read under its own key, next to the string moduleState. Neither
        // value is derived from the other.
        jsonModel.moduleStatus = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.moduleMessage = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.moduleMessage)) {
            jsonModel.moduleMessage = "";
        }
        jsonModel.pluginName = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.pluginName)) {
            jsonModel.pluginName = "";
        }
        jsonModel.trace = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.trace)) {
            jsonModel.trace = "";
        }
        // pluginStatus and pluginType are plain ints that default to zero, unlike the fallback
        // ints above, so the writer skips them when they are zero.
        jsonModel.pluginStatus = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.pluginType = jsonobj.optInt(StringDecoder.decode("", ""));
        jsonModel.sdkVersion = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.sdkVersion)) {
            jsonModel.sdkVersion = "";
        }
        jsonModel.pluginVersion = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.pluginVersion)) {
            jsonModel.pluginVersion = "";
        }
        jsonModel.hostVersion = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.hostVersion)) {
            jsonModel.hostVersion = "";
        }
        jsonModel.sdkType = jsonobj.optInt(StringDecoder.decode("", ""));
        // totalDuration is taken as sent, not computed from appStartTime and appInitTime.
        jsonModel.appStartTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.appInitTime = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.totalDuration = jsonobj.optLong(StringDecoder.decode("", ""));
        jsonModel.customData = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.customData)) {
            jsonModel.customData = "";
        }
        // customExtra is the last field read, and like every other string it gets the null-text
        // cleanup.
        jsonModel.customExtra = jsonobj.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonModel.customExtra)) {
            jsonModel.customExtra = "";
        }
    }

    /**
     * Builds the output by adding keys one field at a time in a fixed order. Numbers are added
     * only when non-zero, strings only when neither null nor empty, and cacheHit only when true.
     * Nested models, JSONObject and JSONArray fields and the fallback ints go to JsonUtils on
     * every call. For example, a model with timestamp 0 and an empty sessionId adds neither key,
     * and parsing the result gives back 0 and empty text.
     */
    private static JSONObject writeFields(ReportEvent jsonModel, JSONObject jsonobj) {
        // A caller may pass an existing object to add keys to it; a null argument gets a fresh
        // JSONObject, which is then returned.
        if (jsonobj == null) {
            jsonobj = new JSONObject();
        }
        // A zero timestamp is skipped; since readFields turns a missing key into 0, the round trip
        // still yields 0.
        if (jsonModel.timestamp != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.timestamp);
        }
        // The null check runs before equals, so a null sessionId is skipped without an exception.
        // When read back it becomes empty text, not null.
        if (jsonModel.sessionId != null && !jsonModel.sessionId.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.sessionId);
        }
        if (jsonModel.sequence != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.sequence);
        }
        if (jsonModel.listSequence != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.listSequence);
        }
        if (jsonModel.actionType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.actionType);
        }
        if (jsonModel.extraInfo != null && !jsonModel.extraInfo.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.extraInfo);
        }
        if (jsonModel.llsid != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.llsid);
        }
        // impressionExtra and clientExtra reach JsonUtils.putValue even when they are null,
        // because there is no check at this level.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.impressionExtra);
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.clientExtra);
        if (jsonModel.posId != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.posId);
        }
        if (jsonModel.contentType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.contentType);
        }
        if (jsonModel.realShowType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.realShowType);
        }
        if (jsonModel.photoId != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.photoId);
        }
        if (jsonModel.position != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.position);
        }
        if (jsonModel.playDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.playDuration);
        }
        if (jsonModel.effectivePlayDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.effectivePlayDuration);
        }
        if (jsonModel.totalPlayDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.totalPlayDuration);
        }
        if (jsonModel.startDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.startDuration);
        }
        if (jsonModel.blockDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.blockDuration);
        }
        if (jsonModel.blockTimes != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.blockTimes);
        }
        if (jsonModel.intervalDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.intervalDuration);
        }
        if (jsonModel.stayDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.stayDuration);
        }
        if (jsonModel.leaveTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.leaveTime);
        }
        // contentSourceType is written without a zero check. Its read-side default is decoded
        // text, so leaving out a zero would make a later parse return that fallback instead of
        // zero whenever the two differ.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.contentSourceType);
        if (jsonModel.adStyle != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.adStyle);
        }
        if (jsonModel.entryPageSource != null && !jsonModel.entryPageSource.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.entryPageSource);
        }
        // The nested models go through putJsonModel rather than putValue, which passes the
        // URLPackage objects themselves for JsonUtils to serialize.
        JsonUtils.putJsonModel(jsonobj, StringDecoder.decode("", ""), jsonModel.urlPackage);
        JsonUtils.putJsonModel(jsonobj, StringDecoder.decode("", ""), jsonModel.referUrlPackage);
        if (jsonModel.actionDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.actionDuration);
        }
        if (jsonModel.extraMessage != null && !jsonModel.extraMessage.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.extraMessage);
        }
        // viewIdList and appList are passed through as they are, even when null after a parse that
        // lacked them.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.viewIdList);
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.appList);
        // reportCounts goes through putJsonModel like the URLPackage fields, since it is a nested
        // model rather than a raw JSONObject.
        JsonUtils.putJsonModel(jsonobj, StringDecoder.decode("", ""), jsonModel.reportCounts);
        if (jsonModel.itemClickType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.itemClickType);
        }
        if (jsonModel.retryCount != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.retryCount);
        }
        // likeStatus and playerType are always written, for the same fallback reason as
        // contentSourceType; itemType between them is skipped when it is zero.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.likeStatus);
        if (jsonModel.itemType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.itemType);
        }
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.playerType);
        if (jsonModel.tabName != null && !jsonModel.tabName.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.tabName);
        }
        if (jsonModel.errorMsg != null && !jsonModel.errorMsg.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.errorMsg);
        }
        // errorCode is written unconditionally while errorMsg above is written only when
        // non-empty, so the output can carry a code with no message.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.errorCode);
        if (jsonModel.creativeId != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.creativeId);
        }
        if (jsonModel.customKey != null && !jsonModel.customKey.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.customKey);
        }
        // extraData and itemList are passed on without checks, matching how they were read.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.extraData);
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.itemList);
        if (jsonModel.downloadDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.downloadDuration);
        }
        // pageType is always written, while the download, install and close statuses that follow
        // are dropped when they are zero.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.pageType);
        if (jsonModel.downloadStatus != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.downloadStatus);
        }
        if (jsonModel.installStatus != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.installStatus);
        }
        if (jsonModel.closeType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.closeType);
        }
        // photoIdList is passed on without a check; cacheHit below is the only boolean and is
        // written only when true.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.photoIdList);
        if (jsonModel.cacheHit) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.cacheHit);
        }
        if (jsonModel.resourceKey != null && !jsonModel.resourceKey.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.resourceKey);
        }
        // loadType is always written because it has a read-side fallback; the time fields that
        // follow are skipped when they are zero.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.loadType);
        if (jsonModel.clickTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.clickTime);
        }
        if (jsonModel.showTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.showTime);
        }
        if (jsonModel.showCount != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.showCount);
        }
        if (jsonModel.pageName != null && !jsonModel.pageName.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.pageName);
        }
        // A load or render time of 0 is left out, and a later parse reads it back as 0.
        if (jsonModel.loadStartTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.loadStartTime);
        }
        if (jsonModel.loadEndTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.loadEndTime);
        }
        if (jsonModel.renderStartTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.renderStartTime);
        }
        if (jsonModel.renderEndTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.renderEndTime);
        }
        if (jsonModel.templateId != null && !jsonModel.templateId.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.templateId);
        }
        if (jsonModel.templateVersion != null && !jsonModel.templateVersion.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.templateVersion);
        }
        if (jsonModel.templateUpdateTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.templateUpdateTime);
        }
        if (jsonModel.templateLoadTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.templateLoadTime);
        }
        if (jsonModel.templateState != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.templateState);
        }
        // templateList is written without a check, while templateDuration just after it is skipped
        // when it is zero.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.templateList);
        if (jsonModel.templateDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.templateDuration);
        }
        // moduleList is the last container written unconditionally; every field after it is
        // guarded by a zero or empty check.
        JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleList);
        if (jsonModel.moduleName != null && !jsonModel.moduleName.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleName);
        }
        if (jsonModel.moduleVersion != null && !jsonModel.moduleVersion.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleVersion);
        }
        if (jsonModel.moduleSource != null && !jsonModel.moduleSource.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleSource);
        }
        if (jsonModel.moduleHash != null && !jsonModel.moduleHash.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleHash);
        }
        if (jsonModel.moduleState != null && !jsonModel.moduleState.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleState);
        }
        // moduleStatus is an int, so it is guarded with a zero check rather than the empty-text
        // check used for moduleState.
        if (jsonModel.moduleStatus != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleStatus);
        }
        if (jsonModel.moduleMessage != null && !jsonModel.moduleMessage.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.moduleMessage);
        }
        if (jsonModel.pluginName != null && !jsonModel.pluginName.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.pluginName);
        }
        if (jsonModel.trace != null && !jsonModel.trace.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.trace);
        }
        // pluginStatus and pluginType are skipped when they are zero, which matches their zero
        // default on the read side.
        if (jsonModel.pluginStatus != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.pluginStatus);
        }
        if (jsonModel.pluginType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.pluginType);
        }
        if (jsonModel.sdkVersion != null && !jsonModel.sdkVersion.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.sdkVersion);
        }
        if (jsonModel.pluginVersion != null && !jsonModel.pluginVersion.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.pluginVersion);
        }
        if (jsonModel.hostVersion != null && !jsonModel.hostVersion.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.hostVersion);
        }
        // sdkType and the app timing longs that follow are all dropped when they are zero.
        if (jsonModel.sdkType != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.sdkType);
        }
        if (jsonModel.appStartTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.appStartTime);
        }
        if (jsonModel.appInitTime != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.appInitTime);
        }
        if (jsonModel.totalDuration != 0) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.totalDuration);
        }
        // The custom text fields are written only when they are non-empty, so a value that
        // readFields reduced from "null" to empty text is left out here.
        if (jsonModel.customData != null && !jsonModel.customData.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.customData);
        }
        if (jsonModel.customExtra != null && !jsonModel.customExtra.equals("")) {
            JsonUtils.putValue(jsonobj, StringDecoder.decode("", ""), jsonModel.customExtra);
        }
        // When the caller passed an object, this is that same instance, now holding the added
        // keys.
        return jsonobj;
    }
}

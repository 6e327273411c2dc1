/*
 * Maps a SplashMonitorInfo to and from a JSONObject field by field, with every key produced by
 * StringDecoder.xDG. The two interface methods only cast the generic JsonModel and hand off to the
 * private static parseFromJson and toJson, so callers must pass a SplashMonitorInfo or the cast
 * throws ClassCastException. Reading fills missing numbers with 0, missing booleans with false and
 * missing strings with an empty string. Writing skips those same default scalar values, so a 0,
 * false or empty field becomes an absent key that parses back to the same default. The four list
 * fields are written on every call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no fields, so one instance can serve any number of models and calls in any order.
 */
public final class SplashMonitorInfoSerializer implements JsonParser2 {
    /**
     * Fills the passed model in place instead of returning a new one.
     */
    @Override
    public final void parseJson23(JsonModel object, JSONObject jsonObject) {
        parseFromJson((SplashMonitorInfo) object, jsonObject);
    }

    /**
     * Returns the caller's JSONObject with the fields added, or a new one when null is passed.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SplashMonitorInfo) jsonModel, jsonObject);
    }

    /**
     * Assigns every field it reads, so a key absent from the input resets that field to its
     * default rather than keeping the old value. Each list is replaced by a new ArrayList even
     * when its array is missing. A null jsonObject returns early and leaves the whole model
     * unchanged.
     */
    private static void parseFromJson(SplashMonitorInfo object, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        object.status = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.type = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.preloadId = jsonObject.optString(StringDecoder.xDG("", ""));
        // optString turns a JSON null into the text "null", so this maps it back to an empty
        // string; for example, a null value for this key first yields "null" and is then stored as
        // "". A genuine string value "null" is cleared the same way.
        if (object.preloadId.equals(JSONObject.NULL.toString())) {
            object.preloadId = "";
        }
        object.checkStatus = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.loadDataTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.beforeLoadDataTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.checkDataTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.loadAndCheckDataTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.costTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        // The list is created before the lookup, so ids is never null after parsing; when the
        // array key is absent the list simply stays empty.
        object.ids = new ArrayList<>();
        JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.xDG("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // opt returns the element as stored, so the cast expects every element to be a
                // JSON string; numbers are not converted.
                object.ids.add((String) optJSONArray.opt(i));
            }
        }
        object.count = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.cacheValidTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.size = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.url = jsonObject.optString(StringDecoder.xDG("", ""));
        if (object.url.equals(JSONObject.NULL.toString())) {
            object.url = "";
        }
        object.creativeId = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.materialType = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.totalCount = jsonObject.optInt(StringDecoder.xDG("", ""));
        // creativeIds and preloadIds below follow the same pattern as ids: a fresh list that is
        // filled only when the array is present.
        object.creativeIds = new ArrayList<>();
        JSONArray optJSONArray2 = jsonObject.optJSONArray(StringDecoder.xDG("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                object.creativeIds.add((String) optJSONArray2.opt(i2));
            }
        }
        object.preloadIds = new ArrayList<>();
        JSONArray optJSONArray3 = jsonObject.optJSONArray(StringDecoder.xDG("", ""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                object.preloadIds.add((String) optJSONArray3.opt(i3));
            }
        }
        object.posId = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.viewSource = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.elementTypes = new ArrayList<>();
        JSONArray optJSONArray4 = jsonObject.optJSONArray(StringDecoder.xDG("", ""));
        if (optJSONArray4 != null) {
            for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                // Elements are cast to Integer here, so the array must hold values that the JSON
                // parser stored as Integer objects.
                object.elementTypes.add((Integer) optJSONArray4.opt(i4));
            }
        }
        // Both style strings get the same null-to-empty mapping as preloadId.
        object.interactiveStyle = jsonObject.optString(StringDecoder.xDG("", ""));
        if (object.interactiveStyle.equals(JSONObject.NULL.toString())) {
            object.interactiveStyle = "";
        }
        object.interactivityDefaultStyle = jsonObject.optString(StringDecoder.xDG("", ""));
        if (object.interactivityDefaultStyle.equals(JSONObject.NULL.toString())) {
            object.interactivityDefaultStyle = "";
        }
        object.showEndTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.isRotateComposeTimeout = jsonObject.optBoolean(StringDecoder.xDG("", ""));
        object.tkDefaultTimeout = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.soSource = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.soLoadTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.offlineSource = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.offlineLoadTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.tkFileLoadTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.tkInitTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.tkRenderTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.nativeLoadTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.isWebTimeout = jsonObject.optBoolean(StringDecoder.xDG("", ""));
        object.webLoadTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        // templateId is cleared the same way, so after parsing it is never the text "null".
        object.templateId = jsonObject.optString(StringDecoder.xDG("", ""));
        if (object.templateId.equals(JSONObject.NULL.toString())) {
            object.templateId = "";
        }
        object.templateVersionCode = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.tkTotalTime = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.actionType = jsonObject.optInt(StringDecoder.xDG("", ""));
        object.callbackType = jsonObject.optInt(StringDecoder.xDG("", ""));
        // tkRenderType and loadProcessType are read with optLong, so values beyond the int range
        // are kept, and toJson writes them back as longs.
        object.tkRenderType = jsonObject.optLong(StringDecoder.xDG("", ""));
        object.loadProcessType = jsonObject.optLong(StringDecoder.xDG("", ""));
    }

    /**
     * Adds each scalar only when it differs from its default: a non-zero number, a true boolean,
     * or a string that is neither null nor empty. For example, a model whose only non-default
     * scalar is costTime 120 yields just that key, plus whatever JsonUtils.putValue writes for the
     * four lists.
     */
    private static JSONObject toJson(SplashMonitorInfo splashMonitorInfo, JSONObject jsonObject) {
        // A caller-supplied object is filled in place and returned, so any keys it already holds
        // that this method does not write are kept.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (splashMonitorInfo.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.status);
        }
        if (splashMonitorInfo.type != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.type);
        }
        // Null and empty strings are both skipped, and parseFromJson turns the missing key into an
        // empty string, so a null field reads back as "" rather than null.
        if (!(splashMonitorInfo.preloadId == null || splashMonitorInfo.preloadId.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.preloadId);
        }
        if (splashMonitorInfo.checkStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.checkStatus);
        }
        if (splashMonitorInfo.loadDataTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.loadDataTime);
        }
        if (splashMonitorInfo.beforeLoadDataTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.beforeLoadDataTime);
        }
        if (splashMonitorInfo.checkDataTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.checkDataTime);
        }
        if (splashMonitorInfo.loadAndCheckDataTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.loadAndCheckDataTime);
        }
        if (splashMonitorInfo.costTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.costTime);
        }
        // Unlike the scalars, this list is written with no default check; what a null or empty
        // list becomes in the JSON depends on JsonUtils.putValue.
        JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.ids);
        if (splashMonitorInfo.count != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.count);
        }
        if (splashMonitorInfo.cacheValidTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.cacheValidTime);
        }
        if (splashMonitorInfo.size != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.size);
        }
        if (!(splashMonitorInfo.url == null || splashMonitorInfo.url.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.url);
        }
        if (splashMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.creativeId);
        }
        if (splashMonitorInfo.materialType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.materialType);
        }
        if (splashMonitorInfo.totalCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.totalCount);
        }
        // creativeIds, preloadIds and elementTypes are also written unconditionally.
        JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.creativeIds);
        JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.preloadIds);
        if (splashMonitorInfo.posId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.posId);
        }
        if (splashMonitorInfo.viewSource != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.viewSource);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.elementTypes);
        if (!(splashMonitorInfo.interactiveStyle == null || splashMonitorInfo.interactiveStyle.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.interactiveStyle);
        }
        if (!(splashMonitorInfo.interactivityDefaultStyle == null || splashMonitorInfo.interactivityDefaultStyle.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.interactivityDefaultStyle);
        }
        if (splashMonitorInfo.showEndTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.showEndTime);
        }
        // Booleans are written only when true; a false value is left out, and optBoolean in
        // parseFromJson yields false for it again.
        if (splashMonitorInfo.isRotateComposeTimeout) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.isRotateComposeTimeout);
        }
        if (splashMonitorInfo.tkDefaultTimeout != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.tkDefaultTimeout);
        }
        if (splashMonitorInfo.soSource != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.soSource);
        }
        if (splashMonitorInfo.soLoadTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.soLoadTime);
        }
        if (splashMonitorInfo.offlineSource != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.offlineSource);
        }
        if (splashMonitorInfo.offlineLoadTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.offlineLoadTime);
        }
        if (splashMonitorInfo.tkFileLoadTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.tkFileLoadTime);
        }
        if (splashMonitorInfo.tkInitTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.tkInitTime);
        }
        if (splashMonitorInfo.tkRenderTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.tkRenderTime);
        }
        if (splashMonitorInfo.nativeLoadTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.nativeLoadTime);
        }
        if (splashMonitorInfo.isWebTimeout) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.isWebTimeout);
        }
        if (splashMonitorInfo.webLoadTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.webLoadTime);
        }
        if (!(splashMonitorInfo.templateId == null || splashMonitorInfo.templateId.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.templateId);
        }
        if (splashMonitorInfo.templateVersionCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.templateVersionCode);
        }
        if (splashMonitorInfo.tkTotalTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.tkTotalTime);
        }
        if (splashMonitorInfo.actionType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.actionType);
        }
        if (splashMonitorInfo.callbackType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.callbackType);
        }
        if (splashMonitorInfo.tkRenderType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.tkRenderType);
        }
        if (splashMonitorInfo.loadProcessType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.xDG("", ""), splashMonitorInfo.loadProcessType);
        }
        // When the caller passed a non-null object, this is that same instance.
        return jsonObject;
    }
}

/*
 * Converts a MonitorInfo between its fields and a JSONObject. The object holds four string lists,
 * a list of MonitorItem objects that each parse themselves, two ints and a double with decoded
 * fallbacks, and a mode. The JsonParser2 methods cast the model and hand it to private static
 * workers. Reading rebuilds every list from scratch. Writing emits every list and numeric setting
 * unconditionally except mode, which is skipped when it is 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.MonitorInfo;
import com.kwad.sdk.crash.online.monitor.model.MonitorItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MonitorInfoJsonParser implements JsonParser2 {
    /**
     * The model must be a MonitorInfo; a null json leaves every existing list and value as it was.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseMonitorInfo((MonitorInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonMonitorInfo((MonitorInfo) model, json);
    }

    private static void parseMonitorInfo(MonitorInfo monitorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A fresh list is assigned before the lookup, so a missing or non-array key leaves an
        // empty list rather than null or the previous contents.
        monitorInfo.keyList = new ArrayList();
        JSONArray keyArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (keyArray != null) {
            for (int i = 0; i < keyArray.length(); i++) {
                // Elements must be strings; any other element type, such as a number, makes the
                // cast throw ClassCastException.
                monitorInfo.keyList.add((String) keyArray.opt(i));
            }
        }
        monitorInfo.classList = new ArrayList();
        JSONArray classArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (classArray != null) {
            for (int i = 0; i < classArray.length(); i++) {
                monitorInfo.classList.add((String) classArray.opt(i));
            }
        }
        monitorInfo.methodList = new ArrayList();
        JSONArray methodArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (methodArray != null) {
            for (int i = 0; i < methodArray.length(); i++) {
                monitorInfo.methodList.add((String) methodArray.opt(i));
            }
        }
        monitorInfo.threadList = new ArrayList();
        JSONArray threadArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (threadArray != null) {
            for (int i = 0; i < threadArray.length(); i++) {
                monitorInfo.threadList.add((String) threadArray.opt(i));
            }
        }
        monitorInfo.itemList = new ArrayList();
        JSONArray itemArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                MonitorItem monitorItem = new MonitorItem();
                // optJSONObject returns null for an element that is not an object. The MonitorItem
                // is still created and added, so the item list always has the same length as the
                // array.
                monitorItem.parseJson(itemArray.optJSONObject(i));
                ((List) monitorInfo.itemList).add(monitorItem);
            }
        }
        // The fallback is parsed from a decoded string on each call and applies when the key is
        // absent or cannot be read as an int.
        monitorInfo.maxCount = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        monitorInfo.interval = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        monitorInfo.sampleRate = json.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
        monitorInfo.mode = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJsonMonitorInfo(MonitorInfo monitorInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.keyList);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.classList);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.methodList);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.threadList);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.itemList);
        // maxCount, interval and sampleRate are written even when 0, because an absent key would
        // read back as the decoded fallback rather than 0.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.maxCount);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.interval);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorInfo.sampleRate);
        int mode = monitorInfo.mode;
        // mode is omitted at 0, and optInt reads the missing key back as 0, so the value survives
        // a round trip.
        if (mode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), mode);
        }
        return json;
    }
}

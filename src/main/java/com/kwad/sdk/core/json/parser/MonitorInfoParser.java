/*
 * Serialises a monitor item of seven string fields: its app, id, type, name, message, detail and
 * extra text. parseJson reads each field with optString and maps a JSON null marker to "", so
 * every field is non-null after reading a non-null object. toJson writes each field only when it
 * is non-empty, into the supplied object or a new one, and returns that object. A write followed
 * by a read therefore restores each value, with null turning into "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.MonitorItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MonitorInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Passing a model that is not a MonitorItem throws ClassCastException.
        readFields((MonitorItem) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((MonitorItem) jsonModel, json);
    }

    private static void readFields(MonitorItem monitorItem, JSONObject json) {
        // With a null object, the item keeps whatever values it already had.
        if (json != null) {
            monitorItem.appId = json.optString(StringDecoder.decode("", ""));
            // optString returns the text "null" for a JSON null value. This check, repeated for
            // each field below, stores "" instead, and a real string "null" is cleared the same
            // way.
            if (JSONObject.NULL.toString().equals(monitorItem.appId)) {
                monitorItem.appId = "";
            }
            monitorItem.monitorId = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(monitorItem.monitorId)) {
                monitorItem.monitorId = "";
            }
            monitorItem.monitorType = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(monitorItem.monitorType)) {
                monitorItem.monitorType = "";
            }
            monitorItem.monitorName = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(monitorItem.monitorName)) {
                monitorItem.monitorName = "";
            }
            monitorItem.monitorMessage = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(monitorItem.monitorMessage)) {
                monitorItem.monitorMessage = "";
            }
            monitorItem.monitorDetail = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(monitorItem.monitorDetail)) {
                monitorItem.monitorDetail = "";
            }
            monitorItem.monitorExtra = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(monitorItem.monitorExtra)) {
                monitorItem.monitorExtra = "";
            }
        }
    }

    private static JSONObject writeFields(MonitorItem monitorItem, JSONObject json) {
        if (json == null) {
            // When the caller passes an object, its other keys are kept and the item's fields are
            // added alongside them.
            json = new JSONObject();
        }
        String appId = monitorItem.appId;
        // A null or empty appId is omitted, and the same rule holds for each of the six fields
        // after it.
        if (appId != null && !appId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.appId);
        }
        String monitorId = monitorItem.monitorId;
        if (monitorId != null && !monitorId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.monitorId);
        }
        String monitorType = monitorItem.monitorType;
        if (monitorType != null && !monitorType.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.monitorType);
        }
        String monitorName = monitorItem.monitorName;
        if (monitorName != null && !monitorName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.monitorName);
        }
        String monitorMessage = monitorItem.monitorMessage;
        if (monitorMessage != null && !monitorMessage.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.monitorMessage);
        }
        String monitorDetail = monitorItem.monitorDetail;
        if (monitorDetail != null && !monitorDetail.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.monitorDetail);
        }
        String monitorExtra = monitorItem.monitorExtra;
        if (monitorExtra != null && !monitorExtra.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), monitorItem.monitorExtra);
        }
        return json;
    }
}

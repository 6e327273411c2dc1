/*
 * Maps an AdStyleInfo.PlayDetailInfo.WidgetAdInfo to and from JSON, with each key produced by
 * StringDecoder when it is used. As in the other parsers, the JsonParser2 methods cast the generic
 * model and hand off to private static overloads, so another model type throws ClassCastException.
 * Parsing reads an icon, five label texts and an int type, and does nothing for a null object.
 * Serialising writes into the passed object, or a new one, and returns it. The icon and type are
 * omitted when empty or zero, but the five labels are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link AdStyleInfo.PlayDetailInfo.WidgetAdInfo} fields from and to JSON.
 */
public final class WidgetAdInfoParser implements JsonParser2 {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jsonObject);
    }

    private static void parseFromJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString yields the text "null" for JSON nulls; those are stored as empty strings
            String widgetAdIconKey = StringDecoder.decode("", "");
            widgetAdInfo.widgetAdIcon = jsonObject.optString(widgetAdIconKey);
            if (JSONObject.NULL.toString().equals(widgetAdInfo.widgetAdIcon)) {
                widgetAdInfo.widgetAdIcon = "";
            }
            // The labels fall back to default texts when absent
            String downloadStartLabelKey = StringDecoder.decode("", "");
            // The default text is decoded and copied into a new String before the lookup, even
            // when the key is present, so a missing label gets its own String object holding the
            // default.
            widgetAdInfo.downloadStartLabel = jsonObject.optString(downloadStartLabelKey, new String(StringDecoder.decode("", "")));
            String downloadOngoingLabelKey = StringDecoder.decode("", "");
            widgetAdInfo.downloadOngoingLabel = jsonObject.optString(downloadOngoingLabelKey, new String(StringDecoder.decode("", "")));
            String downloadResumeLabelKey = StringDecoder.decode("", "");
            widgetAdInfo.downloadResumeLabel = jsonObject.optString(downloadResumeLabelKey, new String(StringDecoder.decode("", "")));
            String installAppLabelKey = StringDecoder.decode("", "");
            widgetAdInfo.installAppLabel = jsonObject.optString(installAppLabelKey, new String(StringDecoder.decode("", "")));
            String openAppLabelKey = StringDecoder.decode("", "");
            widgetAdInfo.openAppLabel = jsonObject.optString(openAppLabelKey, new String(StringDecoder.decode("", "")));
            String typeKey = StringDecoder.decode("", "");
            // optInt gives 0 for a missing or non-numeric type, which toJson then treats as unset
            // and leaves out.
            widgetAdInfo.type = jsonObject.optInt(typeKey);
        }
    }

    /**
     * Because parsing substitutes defaults for missing labels, a model parsed from an object that
     * lacks them serialises with the default texts written out, not with the label keys absent.
     */
    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String widgetAdIcon = widgetAdInfo.widgetAdIcon;
        if (!(widgetAdIcon == null || widgetAdIcon.equals(""))) {
            String widgetAdIconKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, widgetAdIconKey, widgetAdInfo.widgetAdIcon);
        }
        // The labels have no emptiness check, so an empty or null label is still passed to
        // putValue, unlike widgetAdIcon above.
        String downloadStartLabelKey = StringDecoder.decode("", "");
        JsonUtils.putValue(jsonObject, downloadStartLabelKey, widgetAdInfo.downloadStartLabel);
        String downloadOngoingLabelKey = StringDecoder.decode("", "");
        JsonUtils.putValue(jsonObject, downloadOngoingLabelKey, widgetAdInfo.downloadOngoingLabel);
        String downloadResumeLabelKey = StringDecoder.decode("", "");
        JsonUtils.putValue(jsonObject, downloadResumeLabelKey, widgetAdInfo.downloadResumeLabel);
        String installAppLabelKey = StringDecoder.decode("", "");
        JsonUtils.putValue(jsonObject, installAppLabelKey, widgetAdInfo.installAppLabel);
        String openAppLabelKey = StringDecoder.decode("", "");
        JsonUtils.putValue(jsonObject, openAppLabelKey, widgetAdInfo.openAppLabel);
        int type = widgetAdInfo.type;
        if (type != 0) {
            String typeKey = StringDecoder.decode("", "");
            JsonUtils.putValue(jsonObject, typeKey, type);
        }
        return jsonObject;
    }
}

/*
 * Maps a CommercialInfo model to and from a JSONObject, using keys kept as encoded strings that
 * are decoded on every use. parseJson and toJson are the JsonParser2 entry points, and each casts
 * the generic model and hands it to a private static worker. Reading overwrites every field, and a
 * missing key gives 0 or an empty string. Writing skips any field that holds 0, null or an empty
 * string, so a default-valued field becomes an absent key and reads back as the same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialInfoJsonParser implements JsonParser2 {
    /**
     * The model must be a CommercialInfo, or the cast throws ClassCastException; a null json
     * leaves the model untouched.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseCommercialInfo((CommercialInfo) model, json);
    }

    /**
     * When json is passed, the fields are written into it and that same object is returned; when
     * json is null, a new object is created and returned.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonCommercialInfo((CommercialInfo) model, json);
    }

    private static void parseCommercialInfo(CommercialInfo commercialInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each key is decoded again on every call. optLong and optInt return 0 when a key is
        // absent or cannot be read as a number, so a missing creativeId reads back as 0.
        commercialInfo.creativeId = json.optLong(StringDecoder.decode("", ""));
        commercialInfo.llsid = json.optLong(StringDecoder.decode("", ""));
        commercialInfo.posId = json.optLong(StringDecoder.decode("", ""));
        commercialInfo.templateId = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null"; this check maps that, and a literal
        // "null" string, to an empty string, which toJsonCommercialInfo then leaves out.
        if (JSONObject.NULL.toString().equals(commercialInfo.templateId)) {
            commercialInfo.templateId = "";
        }
        commercialInfo.templateVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.templateVersion)) {
            commercialInfo.templateVersion = "";
        }
        commercialInfo.tkPublishType = json.optInt(StringDecoder.decode("", ""));
        commercialInfo.errorCode = json.optInt(StringDecoder.decode("", ""));
        commercialInfo.errorMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.errorMsg)) {
            commercialInfo.errorMsg = "";
        }
        // Every remaining int field defaults to 0 on a missing key, the same value that makes
        // toJsonCommercialInfo skip it.
        commercialInfo.campaignType = json.optInt(StringDecoder.decode("", ""));
        commercialInfo.ocpcActionType = json.optInt(StringDecoder.decode("", ""));
        commercialInfo.industryFirstLevelId = json.optInt(StringDecoder.decode("", ""));
        commercialInfo.adOperationType = json.optInt(StringDecoder.decode("", ""));
        commercialInfo.webUriSourceType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJsonCommercialInfo(CommercialInfo commercialInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: a creativeId of 0 is not written, and parseCommercialInfo reads the absent key
        // back as 0, so skipping zeros loses nothing for these fields.
        long creativeId = commercialInfo.creativeId;
        if (creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), creativeId);
        }
        long llsid = commercialInfo.llsid;
        if (llsid != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), llsid);
        }
        long posId = commercialInfo.posId;
        if (posId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), posId);
        }
        String templateId = commercialInfo.templateId;
        // A null or empty templateId is left out, and on the next parse it comes back as an empty
        // string, never as null.
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialInfo.templateId);
        }
        String templateVersion = commercialInfo.templateVersion;
        if (templateVersion != null && !templateVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialInfo.templateVersion);
        }
        int tkPublishType = commercialInfo.tkPublishType;
        if (tkPublishType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), tkPublishType);
        }
        int errorCode = commercialInfo.errorCode;
        if (errorCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), errorCode);
        }
        String errorMsg = commercialInfo.errorMsg;
        if (errorMsg != null && !errorMsg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commercialInfo.errorMsg);
        }
        int campaignType = commercialInfo.campaignType;
        if (campaignType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), campaignType);
        }
        int ocpcActionType = commercialInfo.ocpcActionType;
        if (ocpcActionType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), ocpcActionType);
        }
        int industryFirstLevelId = commercialInfo.industryFirstLevelId;
        if (industryFirstLevelId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), industryFirstLevelId);
        }
        int adOperationType = commercialInfo.adOperationType;
        if (adOperationType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adOperationType);
        }
        int webUriSourceType = commercialInfo.webUriSourceType;
        if (webUriSourceType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webUriSourceType);
        }
        // The returned object carries only the non-default fields, plus any keys the caller's
        // object already held.
        return json;
    }
}

/*
 * Converts an ImpInfo to and from JSON: seven long fields, six int fields, five strings and a
 * nested URLPackage that parses and serializes itself. The public overrides cast the JsonModel and
 * call private static helpers that walk the fields in one fixed order. On write, zero numbers and
 * null or empty strings are left out, while the URLPackage is always handed to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes ImpInfo; empty strings and zero values are not written.
public final class ImpInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseJson((ImpInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson((ImpInfo) model, jSONObject);
    }

    private static void parseJson(ImpInfo impInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Long fields use optLong, which returns 0 for a missing key and truncates a decimal such
        // as 12.8 to 12.
        impInfo.pageScene = jSONObject.optLong(StringDecoder.decode("", ""));
        impInfo.subPageScene = jSONObject.optLong(StringDecoder.decode("", ""));
        // optString yields "" for an absent key and "null" for a JSON null; the check below turns
        // the latter into "" as well.
        impInfo.sdkExtraData = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.sdkExtraData)) {
            impInfo.sdkExtraData = "";
        }
        impInfo.posId = jSONObject.optLong(StringDecoder.decode("", ""));
        impInfo.entryScene = jSONObject.optLong(StringDecoder.decode("", ""));
        // Int fields use optInt; a number outside the int range is narrowed rather than rejected,
        // so 4294967297 becomes 1.
        impInfo.adNum = jSONObject.optInt(StringDecoder.decode("", ""));
        impInfo.action = jSONObject.optInt(StringDecoder.decode("", ""));
        impInfo.width = jSONObject.optInt(StringDecoder.decode("", ""));
        impInfo.height = jSONObject.optInt(StringDecoder.decode("", ""));
        impInfo.cpmBidFloor = jSONObject.optLong(StringDecoder.decode("", ""));
        impInfo.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        // A new URLPackage is created on every parse, even when the nested object is absent;
        // optJSONObject then returns null and that null is passed to URLPackage.parseJson.
        impInfo.urlPackage = new URLPackage();
        impInfo.urlPackage.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        impInfo.promoteId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.promoteId)) {
            impInfo.promoteId = "";
        }
        impInfo.comment = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.comment)) {
            impInfo.comment = "";
        }
        impInfo.backUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.backUrl)) {
            impInfo.backUrl = "";
        }
        impInfo.userCommRateBuying = jSONObject.optLong(StringDecoder.decode("", ""));
        impInfo.userCommRateSharing = jSONObject.optLong(StringDecoder.decode("", ""));
        impInfo.screenOrientation = jSONObject.optInt(StringDecoder.decode("", ""));
        impInfo.extraData = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(impInfo.extraData)) {
            impInfo.extraData = "";
        }
    }

    /**
     * A null target is replaced by a new object; a non-null one is filled in place and returned.
     */
    private static JSONObject toJson(ImpInfo impInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The long is compared with 0 after widening, so any non-zero value, negative ones
        // included, is written.
        if (impInfo.pageScene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.pageScene);
        }
        if (impInfo.subPageScene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.subPageScene);
        }
        if (impInfo.sdkExtraData != null && !impInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.sdkExtraData);
        }
        if (impInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.posId);
        }
        if (impInfo.entryScene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.entryScene);
        }
        if (impInfo.adNum != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.adNum);
        }
        if (impInfo.action != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.action);
        }
        if (impInfo.width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.width);
        }
        if (impInfo.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.height);
        }
        if (impInfo.cpmBidFloor != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.cpmBidFloor);
        }
        if (impInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.adStyle);
        }
        // The URLPackage is the only field written without a guard, so its key goes through
        // JsonUtils.putModel on every call.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), impInfo.urlPackage);
        // Strings are skipped when null or "", which matches what parseJson gives for an absent
        // key.
        if (impInfo.promoteId != null && !impInfo.promoteId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.promoteId);
        }
        if (impInfo.comment != null && !impInfo.comment.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.comment);
        }
        if (impInfo.backUrl != null && !impInfo.backUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.backUrl);
        }
        if (impInfo.userCommRateBuying != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.userCommRateBuying);
        }
        if (impInfo.userCommRateSharing != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.userCommRateSharing);
        }
        if (impInfo.screenOrientation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.screenOrientation);
        }
        if (impInfo.extraData != null && !impInfo.extraData.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.extraData);
        }
        return jSONObject;
    }
}

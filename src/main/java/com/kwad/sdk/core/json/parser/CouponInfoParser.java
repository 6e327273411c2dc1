/*
 * Converts the seven display strings of a CouponInfo to and from a JSONObject, with parseJson and
 * toJson casting the model and passing it to readFields and writeFields. The read pass copies each
 * field with optString, so a missing key yields "", and it also replaces the text of a JSON null
 * with "". The write pass emits only strings that are non-null and non-empty. As a result, an
 * empty field and an absent key mean the same thing in both directions. For example, a
 * displayDiscount of "" is not written, and reading that output back gives "" again.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CouponInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The model must be a CouponInfo, or the cast throws ClassCastException.
        readFields((CouponInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((CouponInfo) jsonmodel, jsonobject);
    }

    private static void readFields(CouponInfo couponinfo, JSONObject jsonobject) {
        // With no source object, the fields are left untouched instead of being cleared.
        if (jsonobject == null) {
            return;
        }
        // The same three steps repeat for each field: read the key, default to "" when it is
        // missing, then clear the "null" text below.
        couponinfo.displayName = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponinfo.displayName)) {
            couponinfo.displayName = "";
        }
        couponinfo.displayTitle = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponinfo.displayTitle)) {
            couponinfo.displayTitle = "";
        }
        couponinfo.displayValue = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponinfo.displayValue)) {
            couponinfo.displayValue = "";
        }
        couponinfo.displayBase = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponinfo.displayBase)) {
            couponinfo.displayBase = "";
        }
        couponinfo.displayType = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponinfo.displayType)) {
            couponinfo.displayType = "";
        }
        couponinfo.displayActionWords = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponinfo.displayActionWords)) {
            couponinfo.displayActionWords = "";
        }
        couponinfo.displayDiscount = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(couponinfo.displayDiscount)) {
            couponinfo.displayDiscount = "";
        }
    }

    private static JSONObject writeFields(CouponInfo couponinfo, JSONObject jsonobject) {
        // When the caller passes no target, a fresh object is created and returned; otherwise keys
        // are added to the given object.
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Testing for null before equals avoids a NullPointerException, and both null and "" leave
        // the key out.
        if (couponinfo.displayName != null && !couponinfo.displayName.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), couponinfo.displayName);
        }
        if (couponinfo.displayTitle != null && !couponinfo.displayTitle.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), couponinfo.displayTitle);
        }
        if (couponinfo.displayValue != null && !couponinfo.displayValue.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), couponinfo.displayValue);
        }
        if (couponinfo.displayBase != null && !couponinfo.displayBase.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), couponinfo.displayBase);
        }
        if (couponinfo.displayType != null && !couponinfo.displayType.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), couponinfo.displayType);
        }
        if (couponinfo.displayActionWords != null && !couponinfo.displayActionWords.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), couponinfo.displayActionWords);
        }
        if (couponinfo.displayDiscount != null && !couponinfo.displayDiscount.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), couponinfo.displayDiscount);
        }
        return jsonobject;
    }
}

/*
 * Copies ad conversion settings between an AdInfo.AdConversionInfo model and a JSONObject, in both
 * directions. parseJson and toJson only cast the model and hand off to a private static reader and
 * writer, so any other JsonModel type makes the cast throw ClassCastException. Every JSON key
 * comes from StringDecoder.decode, and the reader and writer must decode the same key for a field
 * or a round trip loses its value. Nested data goes elsewhere: deeplink items, playable style and
 * small-app jump info parse themselves, and on write they are passed to JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no state, so one instance can serve any number of models.
 */
public final class AdConversionInfoAdapter implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readConversionInfo((AdInfo.AdConversionInfo) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeConversionInfo((AdInfo.AdConversionInfo) model, jSONObject);
    }

    /**
     * Fills the model's fields in place from the JSON. A null JSON object leaves the model exactly
     * as it was, including any lists or nested objects set earlier.
     */
    private static void readConversionInfo(AdInfo.AdConversionInfo adConversionInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString gives an empty string when the key is missing.
        adConversionInfo.h5Url = jSONObject.optString(StringDecoder.decode("", ""));
        // If the result equals the text form of JSONObject.NULL, the field becomes an empty
        // string, so it never holds that marker text. The same check follows each string field
        // below.
        if (JSONObject.NULL.toString().equals(adConversionInfo.h5Url)) {
            adConversionInfo.h5Url = "";
        }
        // A missing or non-numeric value gives optInt's default of 0.
        adConversionInfo.h5Type = jSONObject.optInt(StringDecoder.decode("", ""));
        adConversionInfo.deeplinkUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkUrl)) {
            adConversionInfo.deeplinkUrl = "";
        }
        // The list is replaced on every non-null parse, even when the array is absent, so
        // deeplinkConf is never null afterwards and never keeps items from an earlier parse.
        adConversionInfo.deeplinkConf = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo = new AdInfo.AdConversionInfo.DeeplinkItemInfo();
                // One item is created and added per array slot, so the list length equals the
                // array length. A slot that is not an object still yields an item, parsed from
                // whatever optJSONObject returns for it.
                deeplinkItemInfo.parseJson(optJSONArray.optJSONObject(i));
                adConversionInfo.deeplinkConf.add(deeplinkItemInfo);
            }
        }
        adConversionInfo.deeplinkExtra = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkExtra)) {
            adConversionInfo.deeplinkExtra = "";
        }
        // optBoolean gives false for a missing key, which matches the writer emitting these flags
        // only when true.
        adConversionInfo.appSecondConfirmationSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adConversionInfo.h5SecondConfirmationSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adConversionInfo.appDownloadUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.appDownloadUrl)) {
            adConversionInfo.appDownloadUrl = "";
        }
        adConversionInfo.marketUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.marketUrl)) {
            adConversionInfo.marketUrl = "";
        }
        adConversionInfo.supportThirdDownload = jSONObject.optInt(StringDecoder.decode("", ""));
        // Unlike the plain optInt calls, this fallback is parsed from decoded text rather than
        // being 0. The text is parsed on every call, and new Integer throws NumberFormatException
        // if it is not a decimal integer.
        adConversionInfo.retryH5TimeStep = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adConversionInfo.playableUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.playableUrl)) {
            adConversionInfo.playableUrl = "";
        }
        // The nested object is created before parsing, so after a non-null parse playableStyleInfo
        // is never null, whether or not its key is present.
        adConversionInfo.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        adConversionInfo.playableStyleInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adConversionInfo.liveServiceToken = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.liveServiceToken)) {
            adConversionInfo.liveServiceToken = "";
        }
        // optLong gives 0 when the key is absent, the same value the writer treats as unset.
        adConversionInfo.liveVisitorId = jSONObject.optLong(StringDecoder.decode("", ""));
        adConversionInfo.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        adConversionInfo.smallAppJumpInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adConversionInfo.webUriSourceType = jSONObject.optInt(StringDecoder.decode("", ""));
        adConversionInfo.callbackUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrl)) {
            adConversionInfo.callbackUrl = "";
        }
        adConversionInfo.callbackUrlInfo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrlInfo)) {
            adConversionInfo.callbackUrlInfo = "";
        }
        adConversionInfo.blockCallbackIfSpam = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adConversionInfo.needDeeplinkReplaceAdapta = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adConversionInfo.interceptH5JumpAppMkt = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // This field and the next two use the same parsed fallback pattern as retryH5TimeStep.
        adConversionInfo.interceptH5JumpTimeOut = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adConversionInfo.h5DeeplinkLimitedTimeMs = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adConversionInfo.playableDeeplinkLimitedTimeMs = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adConversionInfo.isSupportKeepPlaying = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // Same fallback pattern as the int fields, but the text is parsed as a long.
        adConversionInfo.keepPlayingBackOffTime = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    }

    /**
     * Writes into the given JSON object, or into a new one when it is null, and returns that
     * object. Keys already in a passed object stay unless a field overwrites them.
     */
    private static JSONObject writeConversionInfo(AdInfo.AdConversionInfo adConversionInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = adConversionInfo.h5Url;
        // Null and empty strings are skipped, so the key is omitted. When read back, an omitted
        // string becomes "" and not null. Example: a null h5Url writes nothing, and parsing that
        // output sets h5Url to "".
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.h5Url);
        }
        int i = adConversionInfo.h5Type;
        // Zero ints, zero longs and false booleans are omitted because the reader's defaults
        // restore exactly those values.
        if (i != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i);
        }
        String str2 = adConversionInfo.deeplinkUrl;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.deeplinkUrl);
        }
        // The deeplink list is written unconditionally, including when it is null or empty.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.deeplinkConf);
        String str3 = adConversionInfo.deeplinkExtra;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.deeplinkExtra);
        }
        boolean z = adConversionInfo.appSecondConfirmationSwitch;
        if (z) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z);
        }
        boolean z2 = adConversionInfo.h5SecondConfirmationSwitch;
        if (z2) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z2);
        }
        String str4 = adConversionInfo.appDownloadUrl;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.appDownloadUrl);
        }
        String str5 = adConversionInfo.marketUrl;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.marketUrl);
        }
        int i2 = adConversionInfo.supportThirdDownload;
        if (i2 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i2);
        }
        // Always written. The reader's fallback for this key comes from parsed text rather than 0,
        // so omitting a stored 0 could read back as that fallback. Writing it keeps 0 intact
        // through a round trip.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.retryH5TimeStep);
        String str6 = adConversionInfo.playableUrl;
        if (str6 != null && !str6.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.playableUrl);
        }
        // Nested models go to JsonUtils.putModel with no null check here.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adConversionInfo.playableStyleInfo);
        String str7 = adConversionInfo.liveServiceToken;
        if (str7 != null && !str7.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.liveServiceToken);
        }
        long j = adConversionInfo.liveVisitorId;
        if (j != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), j);
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adConversionInfo.smallAppJumpInfo);
        int i3 = adConversionInfo.webUriSourceType;
        if (i3 != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i3);
        }
        String str8 = adConversionInfo.callbackUrl;
        if (str8 != null && !str8.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.callbackUrl);
        }
        String str9 = adConversionInfo.callbackUrlInfo;
        if (str9 != null && !str9.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.callbackUrlInfo);
        }
        boolean z3 = adConversionInfo.blockCallbackIfSpam;
        if (z3) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z3);
        }
        boolean z4 = adConversionInfo.needDeeplinkReplaceAdapta;
        if (z4) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z4);
        }
        boolean z5 = adConversionInfo.interceptH5JumpAppMkt;
        if (z5) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z5);
        }
        // Same reason as retryH5TimeStep. These three timeouts and keepPlayingBackOffTime each
        // have a parsed fallback on read, so they are written even when 0.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.interceptH5JumpTimeOut);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.h5DeeplinkLimitedTimeMs);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.playableDeeplinkLimitedTimeMs);
        boolean z6 = adConversionInfo.isSupportKeepPlaying;
        if (z6) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z6);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adConversionInfo.keepPlayingBackOffTime);
        return jSONObject;
    }
}

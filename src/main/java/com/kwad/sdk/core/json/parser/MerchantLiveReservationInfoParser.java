/*
 * Reads and writes an AdMatrixInfo.MerchantLiveReservationInfo, which holds scalar fields, a list
 * of strings and a nested LiveReservationPlayEndInfo. The scalar fields skip defaults on write, as
 * the sibling parsers do. The list and the nested model are rebuilt on each non-null read and
 * passed to JsonUtils on every write. The nested object parses itself through its own parseJson,
 * so this parser only creates it and hands over the child JSONObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MerchantLiveReservationInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseMerchantLiveReservationInfo((AdMatrixInfo.MerchantLiveReservationInfo) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toMerchantLiveReservationInfoJson((AdMatrixInfo.MerchantLiveReservationInfo) poolSlot, object);
    }

    private static void parseMerchantLiveReservationInfo(AdMatrixInfo.MerchantLiveReservationInfo PoolSlot, JSONObject
            object) {
        if (object == null) {
            return;
        }
        PoolSlot.title = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.title)) {
            PoolSlot.title = "";
        }
        PoolSlot.userHeadUrl = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.userHeadUrl)) {
            PoolSlot.userHeadUrl = "";
        }
        PoolSlot.bookUserCount = object.optInt(StringDecoder.decode("", ""));
        PoolSlot.liveStartTime = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.liveStartTime)) {
            PoolSlot.liveStartTime = "";
        }
        PoolSlot.displayWeakCard = object.optBoolean(StringDecoder.decode("", ""));
        // The list is replaced with an empty one before filling, so a missing array leaves an
        // empty list, not null and not the entries from an earlier parse.
        PoolSlot.bookUserUrlList = new ArrayList<String>();
        JSONArray array = object.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is cast straight to String, so the array must hold only strings;
                // any other value, including a JSON null, fails the cast. Entries keep the array's
                // order.
                PoolSlot.bookUserUrlList.add((String) array.opt(i));
            }
        }
        PoolSlot.displayBookCount = object.optBoolean(StringDecoder.decode("", ""));
        // playEndCard is recreated on every non-null parse. It is given the nested object, or null
        // when that key is absent.
        PoolSlot.playEndCard = new AdMatrixInfo.MerchantLiveReservationInfo
                .LiveReservationPlayEndInfo();
        PoolSlot.playEndCard.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toMerchantLiveReservationInfoJson(AdMatrixInfo.MerchantLiveReservationInfo PoolSlot,
                                                                JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (PoolSlot.title != null && !PoolSlot.title.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.title);
        }
        if (PoolSlot.userHeadUrl != null && !PoolSlot.userHeadUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.userHeadUrl);
        }
        if (PoolSlot.bookUserCount != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.bookUserCount);
        }
        if (PoolSlot.liveStartTime != null && !PoolSlot.liveStartTime.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.liveStartTime);
        }
        // Boolean flags are written only when true.
        if (PoolSlot.displayWeakCard) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.displayWeakCard);
        }
        // The list goes to putValue with no emptiness check, unlike the scalar fields above.
        JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.bookUserUrlList);
        if (PoolSlot.displayBookCount) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.displayBookCount);
        }
        JsonUtils.putJsonModel(object, StringDecoder.decode("", ""), PoolSlot.playEndCard);
        return object;
    }
}

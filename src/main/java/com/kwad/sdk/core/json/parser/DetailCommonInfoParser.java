/*
 * Copies three int settings of an AdStyleInfo.PlayDetailInfo.DetailCommonInfo between the model
 * and a JSONObject. Reading uses optInt, which defaults to 0. Writing leaves out every value that
 * is 0, so a field read from a missing key produces no key when written back.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailCommonInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readFields((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonmodel, jsonobject);
    }

    private static void readFields(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailcommoninfo, JSONObject jsonobject) {
        // A null source changes nothing, and the three values keep their earlier contents.
        if (jsonobject == null) {
            return;
        }
        // A missing or non-numeric value reads as 0, the same value that writeFields omits.
        detailcommoninfo.middleEndcardShowTime = jsonobject.optInt(StringDecoder.decode("", ""));
        detailcommoninfo.rewardFullClickSwitch = jsonobject.optInt(StringDecoder.decode("", ""));
        detailcommoninfo.rewardInteractionType = jsonobject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailcommoninfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // For example, a middleEndcardShowTime of 5 writes its key with 5, while 0 writes nothing.
        if (detailcommoninfo.middleEndcardShowTime != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), detailcommoninfo.middleEndcardShowTime);
        }
        if (detailcommoninfo.rewardFullClickSwitch != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), detailcommoninfo.rewardFullClickSwitch);
        }
        if (detailcommoninfo.rewardInteractionType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), detailcommoninfo.rewardInteractionType);
        }
        return jsonobject;
    }
}

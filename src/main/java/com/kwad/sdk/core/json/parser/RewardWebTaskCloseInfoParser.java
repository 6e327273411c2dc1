/*
 * Reads and writes the two fields of a RewardWebTaskCloseInfo, a templateId string and an int
 * webConfirmCardType, against a JSONObject through stateless static helpers. On write, a null or
 * empty id and a zero type are omitted, which matches the defaults readFields gives for missing
 * keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebTaskCloseInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardWebTaskCloseInfo.templateId = jSONObject.optString(StringDecoder.decode("", ""));
        // An explicit JSON null comes back from optString as the text "null" and is stored as the
        // empty string instead.
        if (JSONObject.NULL.toString().equals(rewardWebTaskCloseInfo.templateId)) {
            rewardWebTaskCloseInfo.templateId = "";
        }
        rewardWebTaskCloseInfo.webConfirmCardType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jSONObject) {
        // When no target is given, a fresh JSONObject is created and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardWebTaskCloseInfo.templateId != null && !rewardWebTaskCloseInfo.templateId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebTaskCloseInfo.templateId);
        }
        // A webConfirmCardType of 0 is not written, so a reader sees the same result as for an
        // absent key.
        if (rewardWebTaskCloseInfo.webConfirmCardType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebTaskCloseInfo.webConfirmCardType);
        }
        return jSONObject;
    }
}

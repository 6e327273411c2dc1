/*
 * Converts the single text string of a reward text model to and from JSON. A null marker is read
 * as "", and empty text is left out on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.components.ad.reward.component.text.RewardText;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTextParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((RewardText) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((RewardText) jsonModel, json);
    }

    private static void readFields(RewardText rewardText, JSONObject json) {
        if (json != null) {
            // optString returns "" for a missing key and "null" for a JSON null. The check below
            // turns the latter into "".
            rewardText.text = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(rewardText.text)) {
                rewardText.text = "";
            }
        }
    }

    private static JSONObject writeFields(RewardText rewardText, JSONObject json) {
        // A null target is replaced by a new object, which is returned empty when the text is null
        // or empty.
        if (json == null) {
            json = new JSONObject();
        }
        String text = rewardText.text;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), rewardText.text);
        }
        return json;
    }
}

/*
 * Converts an end card's show-play count and card type between JSON and the model. parseJson fills
 * both ints from the object, and toJson writes each back only when it is nonzero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class EndCardInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }

    private static void readFields(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        if (json != null) {
            // Both fields fall back to 0 when the key is missing or its value is not numeric.
            endCardInfo.cardShowPlayCount = json.optInt(StringDecoder.decode("", ""));
            endCardInfo.cardType = json.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        // A null target is replaced by a new object, which comes back empty when both fields are
        // 0.
        if (json == null) {
            json = new JSONObject();
        }
        int cardShowPlayCount = endCardInfo.cardShowPlayCount;
        // A count of 0 is left out because reading the result gives 0 anyway, while a count of 3
        // is written as 3.
        if (cardShowPlayCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), cardShowPlayCount);
        }
        int cardType = endCardInfo.cardType;
        if (cardType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), cardType);
        }
        return json;
    }
}

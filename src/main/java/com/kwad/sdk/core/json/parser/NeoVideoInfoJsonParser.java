/*
 * Reads and writes the nested interaction-info object of an AdMatrixInfo.NeoVideoInfo. The work is
 * delegated to that object's parseJson and to JsonUtils.putJsonModel. A null JSONObject leaves the
 * model unchanged on parse and makes toJson start from a new object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NeoVideoInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((AdMatrixInfo.NeoVideoInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((AdMatrixInfo.NeoVideoInfo) jsonModel, json);
    }

    private static void parseFields(final AdMatrixInfo.NeoVideoInfo neoVideoInfo, final JSONObject json) {
        if (json == null) {
            return;
        }
        // The AdInteractionInfo is recreated on each non-null parse, so no interaction data from
        // an earlier parse survives.
        neoVideoInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        neoVideoInfo.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(final AdMatrixInfo.NeoVideoInfo neoVideoInfo, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // The nested model is always written, with no check for null or default content.
        JsonUtils.putJsonModel(target, StringDecoder.decode("", ""), neoVideoInfo.interactionInfo);
        return target;
    }
}

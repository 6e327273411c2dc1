/*
 * Maps an AdMatrixInfo model to and from JSON as three nested parts: a Styles object, an AdDataV2
 * object and a list of MatrixTag entries. Each part is created fresh and filled by its own
 * parseJson. toJson writes all three back through JsonUtils without skipping default values.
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

public final class AdMatrixInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo adMatrixInfo = (AdMatrixInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // Styles and AdDataV2 are constructed even when their key is missing. In that case
        // optJSONObject hands null to the child's parseJson, so what the child then holds depends
        // on its own parser.
        adMatrixInfo.styles = new AdMatrixInfo.Styles();
        adMatrixInfo.styles.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        adMatrixInfo.adDataV2.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adMatrixInfo.tag = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            // One MatrixTag is added for each array slot, including slots that hold no object.
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdMatrixInfo.MatrixTag matrixTag = new AdMatrixInfo.MatrixTag();
                matrixTag.parseJson(optJSONArray.optJSONObject(i));
                adMatrixInfo.tag.add(matrixTag);
            }
        }
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo adMatrixInfo = (AdMatrixInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.styles);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.adDataV2);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adMatrixInfo.tag);
        return jSONObject;
    }
}

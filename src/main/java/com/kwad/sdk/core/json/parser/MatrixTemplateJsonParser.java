/*
 * Reads and writes the template id and render type of an AdMatrixInfo.BaseMatrixTemplate. The
 * JsonParser2 methods cast the model and forward it to private static workers. Zero or empty
 * values are skipped on write and come back as the same defaults on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTemplateJsonParser implements JsonParser2 {
    /**
     * The model must be a BaseMatrixTemplate or the cast throws; a null json leaves the model
     * unchanged.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseMatrixTemplate((AdMatrixInfo.BaseMatrixTemplate) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonMatrixTemplate((AdMatrixInfo.BaseMatrixTemplate) model, json);
    }

    private static void parseMatrixTemplate(AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        baseMatrixTemplate.templateId = json.optString(StringDecoder.decode("", ""));
        // A JSON null, which optString reads as the text "null", is stored as an empty string.
        if (JSONObject.NULL.toString().equals(baseMatrixTemplate.templateId)) {
            baseMatrixTemplate.templateId = "";
        }
        baseMatrixTemplate.renderType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJsonMatrixTemplate(AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = baseMatrixTemplate.templateId;
        // A null or empty id is omitted from the output and later reads back as an empty string.
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseMatrixTemplate.templateId);
        }
        int renderType = baseMatrixTemplate.renderType;
        if (renderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), renderType);
        }
        return json;
    }
}

/*
 * Reads and writes the single template id string of a TemplateIdInfo for the JsonParser2
 * interface; parseJson and toJson cast the model and forward it to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TemplateIdInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateIdJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((TemplateIdInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((TemplateIdInfo) jsonModel, jSONObject);
  }

  private static void readFields(TemplateIdInfo tachikomaTemplateId, JSONObject jsonObject) {
    // A null input returns at once and leaves templateId unchanged.
    if (jsonObject == null) {
      return;
    }
    tachikomaTemplateId.templateId = jsonObject.optString(StringDecoder.decode("", ""));
    // optString returns a JSON null as the text of JSONObject.NULL, and that text is stored as an
    // empty string.
    if (JSONObject.NULL.toString().equals(tachikomaTemplateId.templateId)) {
      tachikomaTemplateId.templateId = "";
    }
  }

  private static JSONObject writeFields(TemplateIdInfo tachikomaTemplateId, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Null and empty ids are skipped, so both read back as an empty string.
    if (tachikomaTemplateId.templateId != null && !tachikomaTemplateId.templateId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          tachikomaTemplateId.templateId);
    }
    return jsonObject;
  }
}

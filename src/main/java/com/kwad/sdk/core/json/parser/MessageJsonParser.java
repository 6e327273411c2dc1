/*
 * Converts the single message string of a MessageInfo between the model and a JSONObject, as one
 * JsonParser2 implementation. parseJson and toJson cast the generic model and delegate to private
 * static helpers, so passing another model type fails with a ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.MessageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MessageJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((MessageInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((MessageInfo) jsonModel, jSONObject);
  }

  private static void readFields(MessageInfo tachikomaMessage, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // A JSON null comes back as the text of JSONObject.NULL and is folded to an empty string, the
    // same value optString gives for a missing key.
    tachikomaMessage.message = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(tachikomaMessage.message)) {
      tachikomaMessage.message = "";
    }
  }

  private static JSONObject writeFields(MessageInfo tachikomaMessage, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Null and empty messages are left out, so reading the output back yields an empty string for
    // both.
    if (tachikomaMessage.message != null && !tachikomaMessage.message.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          tachikomaMessage.message);
    }
    return jsonObject;
  }
}

/*
 * Serializes a CommercialEvent's status, code, message, detail and subCode to a JSONObject and
 * reads them back. parseJson and toJson cast the model and delegate to readJson and writeJson.
 * Absent keys read as 0 or "", and zero or empty values are not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    readJson((CommercialEvent) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((CommercialEvent) model, json);
  }

  /**
   * With a null json nothing is read, and the event keeps its current values.
   */
  private static void readJson(CommercialEvent event, JSONObject json) {
    if (json != null) {
      event.status = json.optInt(StringDecoder.decode("", ""));
      event.code = json.optInt(StringDecoder.decode("", ""));
      event.message = json.optString(StringDecoder.decode("", ""));
      // optString turns a JSON null into the text "null"
      if (JSONObject.NULL.toString().equals(event.message)) {
        event.message = "";
      }
      // detail is handled like message, so a JSON null comes back as "".
      event.detail = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(event.detail)) {
        event.detail = "";
      }
      event.subCode = json.optInt(StringDecoder.decode("", ""));
    }
  }

  private static JSONObject writeJson(CommercialEvent event, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A status, code or subCode of 0 is treated as unset and omitted, so an event whose status is
    // 0 serializes without that key.
    if (event.status != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), event.status);
    }
    if (event.code != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), event.code);
    }
    String str = event.message;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), event.message);
    }
    str = event.detail;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), event.detail);
    }
    if (event.subCode != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), event.subCode);
    }
    return json;
  }
}

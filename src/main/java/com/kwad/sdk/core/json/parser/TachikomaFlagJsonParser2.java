/*
 * Maps the enabled flag and the int type of a FlagInfo to and from JSON through the JsonParser2
 * methods, which cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.FlagInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaFlagJsonParser2 implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((FlagInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((FlagInfo) jsonModel, jSONObject);
  }

  private static void readFields(FlagInfo tachikomaFlag2, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Missing keys yield false and 0, the same defaults that writeFields omits, so a write
    // followed by a read gives back both values.
    tachikomaFlag2.enabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
    tachikomaFlag2.type = jsonObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(FlagInfo tachikomaFlag2, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (tachikomaFlag2.enabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          tachikomaFlag2.enabled);
    }
    // Example: a type of 0 adds no key and reads back as 0; a type of 3 is written and read back
    // as 3.
    if (tachikomaFlag2.type != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          tachikomaFlag2.type);
    }
    return jsonObject;
  }
}

/*
 * Serializes an AdMatrixInfo.ShakeInfo, which carries two text fields, two ints and a boolean, to
 * and from a JSONObject. The JsonParser2 methods cast the generic model and delegate to static
 * helpers that share one convention. Reading uses the opt getters with their defaults, and writing
 * skips any field that is still at that default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ShakeInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((AdMatrixInfo.ShakeInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((AdMatrixInfo.ShakeInfo) jsonModel, jSONObject);
  }

  private static void readFields(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Title and subtitle map a JSON null to an empty string, the same value optString gives for a
    // missing key.
    shakeInfo.title = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(shakeInfo.title)) {
      shakeInfo.title = "";
    }
    shakeInfo.subtitle = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(shakeInfo.subtitle)) {
      shakeInfo.subtitle = "";
    }
    shakeInfo.acceleration = jsonObject.optInt(StringDecoder.decode("", ""));
    shakeInfo.clickDisabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
    shakeInfo.componentIndex = jsonObject.optInt(StringDecoder.decode("", ""));
  }

  /**
   * Returns the passed object with the fields added, or a new object when it is null; the caller's
   * object is modified in place.
   */
  private static JSONObject writeFields(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (shakeInfo.title != null && !shakeInfo.title.equals("")) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), shakeInfo.title);
    }
    if (shakeInfo.subtitle != null && !shakeInfo.subtitle.equals("")) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""),
              shakeInfo.subtitle);
    }
    if (shakeInfo.acceleration != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          shakeInfo.acceleration);
    }
    // clickDisabled is written only when it is true, so false and an absent key look the same in
    // the output.
    if (shakeInfo.clickDisabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          shakeInfo.clickDisabled);
    }
    if (shakeInfo.componentIndex != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          shakeInfo.componentIndex);
    }
    return jsonObject;
  }
}

/*
 * Converts the three string fields of an AdInfo.SmallAppJumpInfo between the model and a
 * JSONObject for the JsonParser2 interface. Reading leaves the model untouched on null input and
 * normalizes each value, so that missing keys and JSON nulls both become empty strings. Writing
 * emits only non-empty values, into the given object or into a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SmallAppJumpInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((AdInfo.SmallAppJumpInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((AdInfo.SmallAppJumpInfo) jsonModel, jSONObject);
  }

  private static void readFields(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Each optString result is compared with the text of JSONObject.NULL, so a JSON null is stored
    // as an empty string rather than as the literal word.
    smallAppJumpInfo.smallAppJumpUrl =
        jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(smallAppJumpInfo.smallAppJumpUrl)) {
      smallAppJumpInfo.smallAppJumpUrl = "";
    }
    smallAppJumpInfo.originId =
        jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(smallAppJumpInfo.originId)) {
      smallAppJumpInfo.originId = "";
    }
    smallAppJumpInfo.mediaSmallAppId =
        jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(smallAppJumpInfo.mediaSmallAppId)) {
      smallAppJumpInfo.mediaSmallAppId = "";
    }
  }

  private static JSONObject writeFields(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Null and empty fields add no key. A model with all three fields empty yields an object with
    // none of them, and parsing that back gives three empty strings.
    if (smallAppJumpInfo.smallAppJumpUrl != null && !smallAppJumpInfo.smallAppJumpUrl.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          smallAppJumpInfo.smallAppJumpUrl);
    }
    if (smallAppJumpInfo.originId != null && !smallAppJumpInfo.originId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          smallAppJumpInfo.originId);
    }
    if (smallAppJumpInfo.mediaSmallAppId != null &&
        !smallAppJumpInfo.mediaSmallAppId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          smallAppJumpInfo.mediaSmallAppId);
    }
    return jsonObject;
  }
}

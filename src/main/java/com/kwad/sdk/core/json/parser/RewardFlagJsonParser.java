/*
 * Reads and writes the single boolean flag of a RewardFlagInfo for the JsonParser2 interface; the
 * public methods cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.status.RewardFlagInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardFlagJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((RewardFlagInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((RewardFlagInfo) jsonModel, jSONObject);
  }

  private static void readFields(RewardFlagInfo rewardFlag, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optBoolean gives false when the key is absent or cannot be read as a boolean.
    rewardFlag.enabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(RewardFlagInfo rewardFlag, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Only true is written; a false flag is omitted and reads back as false, so a write followed
    // by a read keeps the value.
    if (rewardFlag.enabled) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), rewardFlag.enabled);
    }
    return jsonObject;
  }
}

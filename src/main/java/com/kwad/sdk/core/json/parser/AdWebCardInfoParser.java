/*
 * Copies an AdWebCardInfo's landscape and portrait type values, card URL and data, play count and
 * two timing values to and from a JSONObject. parseJson and toJson cast the model and delegate to
 * readJson and writeJson. Reading defaults absent keys to 0 or "", and writing leaves out any
 * field still at 0 or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo.AdWebCardInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdWebCardInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    readJson((AdWebCardInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((AdWebCardInfo) model, json);
  }

  private static void readJson(AdWebCardInfo adWebCardInfo, JSONObject json) {
    if (json != null) {
      // optLong gives 0 for a missing or unparseable key, which matches the value writeJson skips.
      adWebCardInfo.typeLandscape = json.optLong(StringDecoder.decode("", ""));
      adWebCardInfo.typePortrait = json.optLong(StringDecoder.decode("", ""));
      adWebCardInfo.cardUrl = json.optString(StringDecoder.decode("", ""));
      // optString turns a JSON null into the text "null"
      if (JSONObject.NULL.toString().equals(adWebCardInfo.cardUrl)) {
        adWebCardInfo.cardUrl = "";
      }
      // cardData gets the same JSON-null handling as cardUrl, so after a read neither field ever
      // holds the text "null".
      adWebCardInfo.cardData = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(adWebCardInfo.cardData)) {
        adWebCardInfo.cardData = "";
      }
      adWebCardInfo.cardShowPlayCount = json.optInt(StringDecoder.decode("", ""));
      adWebCardInfo.cardShowTime = json.optLong(StringDecoder.decode("", ""));
      adWebCardInfo.cardDelayTime = json.optLong(StringDecoder.decode("", ""));
    }
  }

  /**
   * Returns the given object with keys added, or a new one if json is null. Keys already present
   * and not rewritten below are kept.
   */
  private static JSONObject writeJson(AdWebCardInfo adWebCardInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A zero type is omitted and reads back as 0 through optLong's default. Non-zero values,
    // negative ones included, are written.
    if (adWebCardInfo.typeLandscape != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.typeLandscape);
    }
    if (adWebCardInfo.typePortrait != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.typePortrait);
    }
    String str = adWebCardInfo.cardUrl;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardUrl);
    }
    str = adWebCardInfo.cardData;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardData);
    }
    if (adWebCardInfo.cardShowPlayCount != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardShowPlayCount);
    }
    if (adWebCardInfo.cardShowTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardShowTime);
    }
    if (adWebCardInfo.cardDelayTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardInfo.cardDelayTime);
    }
    return json;
  }
}

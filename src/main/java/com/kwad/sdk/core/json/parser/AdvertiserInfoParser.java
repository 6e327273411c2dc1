/*
 * Moves an AdvertiserInfo's user id, name and text fields, follow flag and fan count between the
 * object and a JSONObject. parseJson and toJson cast the JsonModel and hand off to readJson and
 * writeJson, which touch the same fields in the same order. Strings read as JSON null become
 * empty. On write, every empty string, zero number or false flag is left out, so a round trip
 * keeps only the values that were set.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdvertiserInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    readJson((AdvertiserInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((AdvertiserInfo) model, json);
  }

  private static void readJson(AdvertiserInfo advertiserInfo, JSONObject json) {
    if (json != null) {
      // userId is a long read with optLong, which gives 0 when the key is absent or not numeric.
      advertiserInfo.userId = json.optLong(StringDecoder.decode("", ""));
      advertiserInfo.userName = json.optString(StringDecoder.decode("", ""));
      // optString turns a JSON null into the text "null"
      if (JSONObject.NULL.toString().equals(advertiserInfo.userName)) {
        advertiserInfo.userName = "";
      }
      advertiserInfo.rawUserName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(advertiserInfo.rawUserName)) {
        advertiserInfo.rawUserName = "";
      }
      // Every string field from here to brief is handled like userName: a JSON null or the text
      // "null" becomes "".
      advertiserInfo.userGender = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(advertiserInfo.userGender)) {
        advertiserInfo.userGender = "";
      }
      advertiserInfo.portraitUrl = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(advertiserInfo.portraitUrl)) {
        advertiserInfo.portraitUrl = "";
      }
      advertiserInfo.adAuthorText = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(advertiserInfo.adAuthorText)) {
        advertiserInfo.adAuthorText = "";
      }
      advertiserInfo.authorIconGuide = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(advertiserInfo.authorIconGuide)) {
        advertiserInfo.authorIconGuide = "";
      }
      // optBoolean returns false when the key is missing, and false is the value writeJson omits.
      advertiserInfo.followed = json.optBoolean(StringDecoder.decode("", ""));
      advertiserInfo.fansCount = json.optInt(StringDecoder.decode("", ""));
      advertiserInfo.brief = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(advertiserInfo.brief)) {
        advertiserInfo.brief = "";
      }
    }
  }

  /**
   * Fills the given object, or a new one when json is null, and returns it. Keys it already holds
   * stay unless rewritten below.
   */
  private static JSONObject writeJson(AdvertiserInfo advertiserInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (advertiserInfo.userId != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.userId);
    }
    String str = advertiserInfo.userName;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.userName);
    }
    str = advertiserInfo.rawUserName;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.rawUserName);
    }
    str = advertiserInfo.userGender;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.userGender);
    }
    str = advertiserInfo.portraitUrl;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.portraitUrl);
    }
    str = advertiserInfo.adAuthorText;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.adAuthorText);
    }
    str = advertiserInfo.authorIconGuide;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.authorIconGuide);
    }
    // Only true is written. False is dropped and reads back as false through optBoolean's default.
    if (advertiserInfo.followed) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.followed);
    }
    // A fan count of 0 is dropped, so reading the result gives 0 again.
    if (advertiserInfo.fansCount != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.fansCount);
    }
    str = advertiserInfo.brief;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), advertiserInfo.brief);
    }
    return json;
  }
}

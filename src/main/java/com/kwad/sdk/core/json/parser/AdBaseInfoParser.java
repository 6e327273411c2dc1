/*
 * Converts an AdInfo.AdBaseInfo between its fields and a JSONObject in both directions. The two
 * JsonParser2 entry points cast the model and hand off to a private static reader and writer,
 * which handle the same list of fields and look up each key through StringDecoder.decode. Reading
 * assigns each handled field, using org.json defaults for absent keys and turning the text of a
 * JSON null into an empty string. Writing leaves out fields that hold zero, false or empty text,
 * so those read back as the same defaults. The image list, the two nested models, the cache
 * settings and the serialized AB parameters are written every time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no state, so one instance can be shared; both methods cast the model to AdInfo.AdBaseInfo
 * and throw ClassCastException for any other JsonModel.
 */
public final class AdBaseInfoParser implements JsonParser2 {
  /**
   * Fills the given model in place from object and returns nothing; the model passed in is the one
   * changed.
   */
  @Override
  public final void parseJson23(JsonModel model, JSONObject object) {
    fillAdBaseInfo((AdInfo.AdBaseInfo) model, object);
  }

  /**
   * Returns object with the model's fields added, or a new JSONObject carrying them when object is
   * null.
   */
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject object) {
    return adBaseInfoToJson((AdInfo.AdBaseInfo) model, object);
  }

  /**
   * Overwrites each handled field of info whether or not its key is present, so earlier values are
   * not kept: a missing number becomes 0, a missing boolean false, and a missing string empty. The
   * keys asked for here must match the ones adBaseInfoToJson writes, or a round trip loses data.
   */
  private static void fillAdBaseInfo(AdInfo.AdBaseInfo info, JSONObject json) {
    // A null json returns at once and leaves every field of info as it was.
    if (json != null) {
      info.creativeId = json.optLong(StringDecoder.decode("", ""));
      info.adSourceType = json.optInt(StringDecoder.decode("", ""));
      info.liveStreamId = json.optString(StringDecoder.decode("", ""));
      // optString can yield the text of JSONObject.NULL for a JSON null value; this check maps
      // that text to an empty string, and the same guard follows each string field below. A real
      // string equal to that text is blanked as well.
      if (JSONObject.NULL.toString().equals(info.liveStreamId)) {
        info.liveStreamId = "";
      }
      info.universeLiveType = json.optInt(StringDecoder.decode("", ""));
      info.viewCount = json.optLong(StringDecoder.decode("", ""));
      info.sdkExtraData = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.sdkExtraData)) {
        info.sdkExtraData = "";
      }
      info.adDescription = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.adDescription)) {
        info.adDescription = "";
      }
      info.installAppLabel = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.installAppLabel)) {
        info.installAppLabel = "";
      }
      info.openAppLabel = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.openAppLabel)) {
        info.openAppLabel = "";
      }
      info.adMarkIcon = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.adMarkIcon)) {
        info.adMarkIcon = "";
      }
      info.adGrayMarkIcon = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.adGrayMarkIcon)) {
        info.adGrayMarkIcon = "";
      }
      info.adSourceDescription = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.adSourceDescription)) {
        info.adSourceDescription = "";
      }
      info.adOperationType = json.optInt(StringDecoder.decode("", ""));
      info.adActionDescription = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.adActionDescription)) {
        info.adActionDescription = "";
      }
      info.adActionBarColor = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.adActionBarColor)) {
        info.adActionBarColor = "";
      }
      info.adShowDuration = json.optInt(StringDecoder.decode("", ""));
      info.appName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.appName)) {
        info.appName = "";
      }
      info.realAppName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.realAppName)) {
        info.realAppName = "";
      }
      info.appIconUrl = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.appIconUrl)) {
        info.appIconUrl = "";
      }
      info.appPackageName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.appPackageName)) {
        info.appPackageName = "";
      }
      info.appScore = json.optInt(StringDecoder.decode("", ""));
      info.appDownloadCountDesc = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.appDownloadCountDesc)) {
        info.appDownloadCountDesc = "";
      }
      info.appCategory = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.appCategory)) {
        info.appCategory = "";
      }
      info.appVersion = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.appVersion)) {
        info.appVersion = "";
      }
      info.corporationName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.corporationName)) {
        info.corporationName = "";
      }
      info.packageSize = json.optLong(StringDecoder.decode("", ""));
      // A new list is made on every fill, so a key that is missing or not an array (optJSONArray
      // gives null then) leaves an empty list rather than null or the previous list.
      info.appImageUrl = new ArrayList<>();
      JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
      if (array != null) {
        for (int index = 0; index < array.length(); index++) {
          // Each element is cast to String; a number or object in the array makes the cast throw
          // ClassCastException, which is not caught here, so the fill stops and the fields after
          // this point keep their old values.
          info.appImageUrl.add((String) array.opt(index));
        }

      }
      // A fresh MaterialSize replaces any earlier one and is parsed from the nested object;
      // optJSONObject gives null when the key is absent or not an object, and what parseJson does
      // with that is left to MaterialSize.
      info.appImageSize = new AdInfo.MaterialSize();
      info.appImageSize.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      info.appDescription = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.appDescription)) {
        info.appDescription = "";
      }
      info.enableSkipAd = json.optInt(StringDecoder.decode("", ""));
      // These four cache settings fall back to defaults parsed from decoded strings instead of the
      // org.json zero, which is why adBaseInfoToJson writes them unconditionally: leaving a value
      // out would read back as that default, not as what was stored.
      info.adCacheSwitch = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.adCacheSecond = json.optLong(StringDecoder.decode("", ""), (new Long(StringDecoder.decode("", ""))).longValue());
      info.adCacheStrategy = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.adCacheSize = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.skipSecond = json.optInt(StringDecoder.decode("", ""));
      info.ecpm = json.optInt(StringDecoder.decode("", ""));
      info.videoPlayedNS = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.videoPlayedNS)) {
        info.videoPlayedNS = "";
      }
      info.videoPlayedNSConfig = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.videoPlayedNSConfig)) {
        info.videoPlayedNSConfig = "";
      }
      info.productName = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.productName)) {
        info.productName = "";
      }
      // The AB parameters arrive as a string that holds JSON, not as a nested object, so they are
      // parsed in a second step. A missing key gives an empty string and the JSONObject
      // constructor throws; the empty catch swallows that and any error from ABParams.parseJson,
      // leaving the fresh ABParams in place, so mABParams is set after any fill with a non-null
      // json.
      info.mABParams = new ABParams();
      try {
        info.mABParams.parseJson(new JSONObject(json.optString(StringDecoder.decode("", ""))));
      } catch (Exception exception) {}
      info.showUrl = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.showUrl)) {
        info.showUrl = "";
      }
      info.clickUrl = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.clickUrl)) {
        info.clickUrl = "";
      }
      info.convUrl = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(info.convUrl)) {
        info.convUrl = "";
      }
      info.adAttributeType = json.optInt(StringDecoder.decode("", ""));
      // Handled like appImageSize: a new H5Config replaces any earlier one and parses whatever
      // optJSONObject returns, including null.
      info.apiExpParam = new AdInfo.H5Config();
      info.apiExpParam.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      info.taskType = json.optInt(StringDecoder.decode("", ""));
      info.campaignType = json.optInt(StringDecoder.decode("", ""));
      info.itemType = json.optInt(StringDecoder.decode("", ""));
      info.industryFirstLevelId = json.optInt(StringDecoder.decode("", ""));
      // optBoolean gives false for a missing key; the writer emits these two only when true,
      // matching that default.
      info.extraClickReward = json.optBoolean(StringDecoder.decode("", ""));
      info.enableClientProofreadTime = json.optBoolean(StringDecoder.decode("", ""));
    }
  }

  /**
   * Adds info's fields to json, or to a new object when json is null, and returns that same
   * object, so a caller passing its own JSONObject sees it changed. Keys already in json that are
   * not written below stay as they were.
   */
  private static JSONObject adBaseInfoToJson(AdInfo.AdBaseInfo info, JSONObject json) {
    JSONObject result;
    if (json == null) {
      result = new JSONObject();
    } else {
      result = json;
    }
    // Numbers are written only when non-zero and strings only when non-null and non-empty; because
    // the reader returns 0 or an empty string for an absent key, skipping them keeps the round
    // trip intact. Example: adSourceType 0 writes no key, and reading the result sets adSourceType
    // back to 0. A null string, though, reads back as empty.
    if (info.creativeId != 0L) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.creativeId);
    }
    if (info.adSourceType != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adSourceType);
    }
    if (info.liveStreamId != null && !info.liveStreamId.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.liveStreamId);
    }
    if (info.universeLiveType != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.universeLiveType);
    }
    if (info.viewCount != 0L) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.viewCount);
    }
    if (info.sdkExtraData != null && !info.sdkExtraData.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.sdkExtraData);
    }
    if (info.adDescription != null && !info.adDescription.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adDescription);
    }
    if (info.installAppLabel != null && !info.installAppLabel.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.installAppLabel);
    }
    if (info.openAppLabel != null && !info.openAppLabel.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.openAppLabel);
    }
    if (info.adMarkIcon != null && !info.adMarkIcon.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adMarkIcon);
    }
    if (info.adGrayMarkIcon != null && !info.adGrayMarkIcon.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adGrayMarkIcon);
    }
    if (info.adSourceDescription != null && !info.adSourceDescription.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adSourceDescription);
    }
    if (info.adOperationType != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adOperationType);
    }
    if (info.adActionDescription != null && !info.adActionDescription.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adActionDescription);
    }
    if (info.adActionBarColor != null && !info.adActionBarColor.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adActionBarColor);
    }
    if (info.adShowDuration != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adShowDuration);
    }
    if (info.appName != null && !info.appName.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appName);
    }
    if (info.realAppName != null && !info.realAppName.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.realAppName);
    }
    if (info.appIconUrl != null && !info.appIconUrl.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appIconUrl);
    }
    if (info.appPackageName != null && !info.appPackageName.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appPackageName);
    }
    if (info.appScore != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appScore);
    }
    if (info.appDownloadCountDesc != null && !info.appDownloadCountDesc.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appDownloadCountDesc);
    }
    if (info.appCategory != null && !info.appCategory.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appCategory);
    }
    if (info.appVersion != null && !info.appVersion.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appVersion);
    }
    if (info.corporationName != null && !info.corporationName.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.corporationName);
    }
    if (info.packageSize != 0L) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.packageSize);
    }
    // The image list, image size and, further down, apiExpParam are passed to JsonUtils without a
    // check, so how a null or empty value is stored is up to JsonUtils.
    JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appImageUrl);
    JsonUtils.putModel(result, StringDecoder.decode("", ""), info.appImageSize);
    if (info.appDescription != null && !info.appDescription.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appDescription);
    }
    if (info.enableSkipAd != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.enableSkipAd);
    }
    // Written even when zero, because the reader's defaults for these four are its own; skipping a
    // value here would make it read back as that default.
    JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adCacheSwitch);
    JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adCacheSecond);
    JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adCacheStrategy);
    JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adCacheSize);
    if (info.skipSecond != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.skipSecond);
    }
    if (info.ecpm != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.ecpm);
    }
    if (info.videoPlayedNS != null && !info.videoPlayedNS.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.videoPlayedNS);
    }
    if (info.videoPlayedNSConfig != null && !info.videoPlayedNSConfig.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.videoPlayedNSConfig);
    }
    if (info.productName != null && !info.productName.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.productName);
    }
    // Stored as the text of the ABParams JSON, mirroring the reader, which expects a string and
    // parses it again. mABParams must not be null here, or toJson throws NullPointerException;
    // fillAdBaseInfo with a non-null object sets it.
    JsonUtils.putValue(result, StringDecoder.decode("", ""), info.mABParams.toJson().toString());
    if (info.showUrl != null && !info.showUrl.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.showUrl);
    }
    if (info.clickUrl != null && !info.clickUrl.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.clickUrl);
    }
    if (info.convUrl != null && !info.convUrl.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.convUrl);
    }
    if (info.adAttributeType != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adAttributeType);
    }
    // Mirrors the reader's handling of apiExpParam as a nested object, not a string.
    JsonUtils.putModel(result, StringDecoder.decode("", ""), info.apiExpParam);
    if (info.taskType != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.taskType);
    }
    if (info.campaignType != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.campaignType);
    }
    if (info.itemType != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.itemType);
    }
    if (info.industryFirstLevelId != 0) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.industryFirstLevelId);
    }
    // Booleans are written only when true, since false is what optBoolean returns for an absent
    // key.
    if (info.extraClickReward) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.extraClickReward);
    }
    if (info.enableClientProofreadTime) {
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.enableClientProofreadTime);
    }
    return result;
  }
}

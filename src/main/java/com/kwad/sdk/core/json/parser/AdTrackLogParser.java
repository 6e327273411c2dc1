/*
 * Maps an AdTrackLog to and from a JSONObject, one field at a time. parseJson and toJson cast the
 * generic JsonModel and hand off to readJson and writeJson. Each key comes from
 * StringDecoder.decode at the point of use. Reading fills every listed field and falls back to 0
 * or an empty string for missing keys. Writing emits only fields that are not 0, null or empty, so
 * default values round-trip as absent keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackLogParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // The cast throws ClassCastException if this parser gets a model of another type, and the same
    // holds for toJson.
    readJson((AdTrackLog) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((AdTrackLog) model, json);
  }

  /**
   * A null json leaves the model untouched. Otherwise every field below is overwritten, so a value
   * set before the call is lost even when its key is absent.
   */
  private static void readJson(AdTrackLog adTrackLog, JSONObject json) {
    if (json != null) {
      adTrackLog.templateId = json.optString(StringDecoder.decode("", ""));
      // optString turns a JSON null into the text "null"
      if (JSONObject.NULL.toString().equals(adTrackLog.templateId)) {
        adTrackLog.templateId = "";
      }
      adTrackLog.sceneId = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(adTrackLog.sceneId)) {
        adTrackLog.sceneId = "";
      }
      // optInt yields 0 when the key is missing or its value can't be read as a number, and 0 is
      // the value writeJson treats as unset.
      adTrackLog.preLandingPageSwitch = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.preLandingPageShowType = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.adLiveSwitch = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.adTkLiveSwitch = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.adLiveComponentReady = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.serverCheckSwitch = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.rewardAdvanceSwitch = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.rewardSkipShowTime = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.isPlugin = json.optInt(StringDecoder.decode("", ""));
      // This gets the same handling as templateId and sceneId: a JSON null, or the literal text
      // "null", ends up as an empty string.
      adTrackLog.apiSdkVersion = json.optString(StringDecoder.decode("", ""));
      if (JSONObject.NULL.toString().equals(adTrackLog.apiSdkVersion)) {
        adTrackLog.apiSdkVersion = "";
      }
      adTrackLog.rewardDetailStatusBarHeight = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.rewardDetailCallPositionY = json.optInt(StringDecoder.decode("", ""));
      adTrackLog.screenOrientation = json.optInt(StringDecoder.decode("", ""));
    }
  }

  /**
   * Adds keys to the caller's object when one is given, so keys already in it stay unless
   * rewritten, and returns that same object; a null argument gets a new one.
   */
  private static JSONObject writeJson(AdTrackLog adTrackLog, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    String str = adTrackLog.templateId;
    // Both null and "" are skipped, so a key that was missing or JSON null on read is not written
    // back.
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.templateId);
    }
    str = adTrackLog.sceneId;
    if (!(str == null || str.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.sceneId);
    }
    // Zero counts as unset: a negative value such as -1 is still written, but 0 is dropped and
    // reads back as 0 through optInt's default.
    if (adTrackLog.preLandingPageSwitch != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.preLandingPageSwitch);
    }
    if (adTrackLog.preLandingPageShowType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.preLandingPageShowType);
    }
    if (adTrackLog.adLiveSwitch != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.adLiveSwitch);
    }
    if (adTrackLog.adTkLiveSwitch != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.adTkLiveSwitch);
    }
    if (adTrackLog.adLiveComponentReady != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.adLiveComponentReady);
    }
    if (adTrackLog.serverCheckSwitch != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.serverCheckSwitch);
    }
    if (adTrackLog.rewardAdvanceSwitch != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.rewardAdvanceSwitch);
    }
    if (adTrackLog.rewardSkipShowTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.rewardSkipShowTime);
    }
    if (adTrackLog.isPlugin != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.isPlugin);
    }
    String apiSdkVersion = adTrackLog.apiSdkVersion;
    if (!(apiSdkVersion == null || apiSdkVersion.equals(""))) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.apiSdkVersion);
    }
    if (adTrackLog.rewardDetailStatusBarHeight != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.rewardDetailStatusBarHeight);
    }
    if (adTrackLog.rewardDetailCallPositionY != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.rewardDetailCallPositionY);
    }
    if (adTrackLog.screenOrientation != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adTrackLog.screenOrientation);
    }
    return json;
  }
}

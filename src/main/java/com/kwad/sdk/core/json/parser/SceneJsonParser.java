/*
 * Maps a SceneImpl to and from JSON, covering its numeric settings, its string fields and four
 * nested models. parseJson and toJson cast the model and delegate to readFields and writeFields.
 * URLPackage, AdLabelImpl, SplashExtraDataImpl and NativeAdExtraDataImpl parse their own
 * sub-objects, and writeFields hands them to JsonUtils.putJsonModel. Scalars at their default (0,
 * or a null or empty string) are not written, and readFields restores those same defaults for
 * missing keys. A write followed by a read therefore keeps the values, except that a null string
 * comes back empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SceneJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((SceneImpl) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((SceneImpl) jsonModel, jSONObject);
  }

  private static void readFields(SceneImpl scene, JSONObject jsonObject) {
    // A null input leaves every field of scene as it was, including its nested models.
    if (jsonObject == null) {
      return;
    }
    // Each nested model is replaced by a new instance before parsing, so earlier nested state is
    // discarded. optJSONObject gives null when the key is absent or does not hold an object, and
    // that null is passed on to the nested parseJson.
    scene.urlPackage = new URLPackage();
    scene.urlPackage
        .parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    // optLong and optInt fall back to 0 for a missing key or a value that cannot be coerced, which
    // matches the 0 that writeFields skips.
    scene.posId = jsonObject.optLong(StringDecoder.decode("", ""));
    scene.entryScene = jsonObject.optLong(StringDecoder.decode("", ""));
    scene.adNum = jsonObject.optInt(StringDecoder.decode("", ""));
    scene.action = jsonObject.optInt(StringDecoder.decode("", ""));
    scene.width = jsonObject.optInt(StringDecoder.decode("", ""));
    scene.height = jsonObject.optInt(StringDecoder.decode("", ""));
    scene.adStyle = jsonObject.optInt(StringDecoder.decode("", ""));
    scene.screenOrientation = jsonObject.optInt(StringDecoder.decode("", ""));
    scene.mKsAdLabel = new AdLabelImpl();
    scene.mKsAdLabel
        .parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    scene.splashExtraData = new SplashExtraDataImpl();
    scene.splashExtraData
        .parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    scene.nativeAdExtraData = new NativeAdExtraDataImpl();
    scene.nativeAdExtraData
        .parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    // optString yields "null" for a JSON null; store it as an empty string
    scene.promoteId = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(scene.promoteId)) {
      scene.promoteId = "";
    }
    scene.comment = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(scene.comment)) {
      scene.comment = "";
    }
    scene.userCommRateBuying = jsonObject.optLong(StringDecoder.decode("", ""));
    scene.userCommRateSharing = jsonObject.optLong(StringDecoder.decode("", ""));
    scene.backUrl = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(scene.backUrl)) {
      scene.backUrl = "";
    }
    scene.bidResponse = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(scene.bidResponse)) {
      scene.bidResponse = "";
    }
    scene.bidResponseV2 = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(scene.bidResponseV2)) {
      scene.bidResponseV2 = "";
    }
  }

  private static JSONObject writeFields(SceneImpl scene, JSONObject jsonObject) {
    // When the caller passes an object, the fields are added to it and the same instance is
    // returned; otherwise a fresh object is built.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Nested models go to putJsonModel unconditionally, whereas each scalar below is written only
    // when it differs from its default.
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), scene.urlPackage);
    // Example: a posId of 0 adds no key, and reading the result gives optLong's default of 0
    // again; a posId of 42 is written and read back as 42.
    if (scene.posId != 0L) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.posId);
    }
    if (scene.entryScene != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          scene.entryScene);
    }
    if (scene.adNum != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          scene.adNum);
    }
    if (scene.action != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.action);
    }
    if (scene.width != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.width);
    }
    if (scene.height != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.height);
    }
    if (scene.adStyle != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.adStyle);
    }
    if (scene.screenOrientation != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          scene.screenOrientation);
    }
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), scene.mKsAdLabel);
    JsonUtils
        .putJsonModel(jsonObject, StringDecoder.decode("", ""), scene.splashExtraData);
    JsonUtils
        .putJsonModel(jsonObject, StringDecoder.decode("", ""), scene.nativeAdExtraData);
    // Strings are written only when they are non-null and non-empty, so a null promoteId adds no
    // key and reads back as an empty string.
    if (scene.promoteId != null && !scene.promoteId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          scene.promoteId);
    }
    if (scene.comment != null && !scene.comment.equals("")) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.comment);
    }
    if (scene.userCommRateBuying != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          scene.userCommRateBuying);
    }
    if (scene.userCommRateSharing != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          scene.userCommRateSharing);
    }
    if (scene.backUrl != null && !scene.backUrl.equals("")) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.backUrl);
    }
    if (scene.bidResponse != null && !scene.bidResponse.equals("")) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.bidResponse);
    }
    if (scene.bidResponseV2 != null && !scene.bidResponseV2.equals("")) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), scene.bidResponseV2);
    }
    return jsonObject;
  }
}

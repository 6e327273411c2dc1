/*
 * Reads and writes the two fields of an AdVideoPreCacheConfig, a cache size and a flag, through a
 * JSONObject. parseJson and toJson cast the model and delegate to readJson and writeJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdVideoPreCacheConfigParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    readJson((AdVideoPreCacheConfig) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((AdVideoPreCacheConfig) model, json);
  }

  private static void readJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
    if (json != null) {
      // When the key is missing or not numeric, the fallback is a decoded string parsed with new
      // Integer. That parse runs on every call and throws NumberFormatException if the string
      // isn't an integer.
      adVideoPreCacheConfig.adVideoPreCacheSize = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
      adVideoPreCacheConfig.continueLoadingAll = json.optBoolean(StringDecoder.decode("", ""));
    }
  }

  private static JSONObject writeJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Unlike the flag below, the size is written even when 0, so a stored 0 reads back as 0 rather
    // than as readJson's fallback.
    JsonUtils.putValue(json, StringDecoder.decode("", ""), adVideoPreCacheConfig.adVideoPreCacheSize);
    if (adVideoPreCacheConfig.continueLoadingAll) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), adVideoPreCacheConfig.continueLoadingAll);
    }
    return json;
  }
}

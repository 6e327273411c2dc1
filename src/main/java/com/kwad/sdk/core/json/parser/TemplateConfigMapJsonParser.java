/*
 * Parses and writes the two TemplateConfig entries of SdkConfigData.TemplateConfigMap, each nested
 * as its own JSON object; reading uses TemplateConfig's parseJson, and writing hands each config
 * with its key to putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateConfigMapJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((SdkConfigData.TemplateConfigMap) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((SdkConfigData.TemplateConfigMap) model, object);
   }

   private static void readFields(SdkConfigData.TemplateConfigMap map, JSONObject object) {
       if (object == null) {
           return;
       }
       // Both configs are replaced with new instances on each parse, even when a key is missing
       // and optJSONObject passes null, so earlier values never survive a parse of a non-null
       // object.
       map.couponOpenConfig = new TemplateConfig();
       map.couponOpenConfig.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
       map.couponInfoConfig = new TemplateConfig();
       map.couponInfoConfig.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
   }

   private static JSONObject writeFields(SdkConfigData.TemplateConfigMap map, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       JsonUtils.putJsonModel(object, StringDecoder.decode("", ""), map.couponOpenConfig);
       JsonUtils.putJsonModel(object, StringDecoder.decode("", ""), map.couponInfoConfig);
       return object;
   }
}

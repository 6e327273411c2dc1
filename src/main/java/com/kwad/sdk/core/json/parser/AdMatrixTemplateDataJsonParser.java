/*
 * Moves two long timing values and a data string of an AdMatrixInfo.TemplateData between a
 * JSONObject and the model. parseJson and toJson cast the model and call readFields and
 * writeFields, and because defaults are skipped on write, keys absent when parsing are also absent
 * when written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixTemplateDataJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((AdMatrixInfo.TemplateData) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((AdMatrixInfo.TemplateData) model, object);
   }

   private static void readFields(AdMatrixInfo.TemplateData data, JSONObject object) {
       if (object == null) {
           return;
       }
       // optLong yields 0 for an absent or non-numeric key, the same value writeFields treats as
       // unset.
       data.templateShowTime = object.optLong(StringDecoder.decode("", ""));
       data.templateDelayTime = object.optLong(StringDecoder.decode("", ""));
       data.data = object.optString(StringDecoder.decode("", ""));
       // A JSON null read as text becomes an empty string, so it is not written back as a literal
       // value.
       if (JSONObject.NULL.toString().equals(data.data)) {
           data.data = "";
       }
   }

   private static JSONObject writeFields(AdMatrixInfo.TemplateData data, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       long templateShowTime = data.templateShowTime;
       if (templateShowTime != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), templateShowTime);
       }
       long templateDelayTime = data.templateDelayTime;
       if (templateDelayTime != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), templateDelayTime);
       }
       String dataText = data.data;
       if (!(dataText == null || dataText.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), data.data);
       }
       return object;
   }
}

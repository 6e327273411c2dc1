/*
 * Serializes the four numeric fields of an AdRequestItem, three ints and a long, to a JSONObject
 * and reads them back through readFields and writeFields after casting the model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdRequestItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRequestParamsJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((AdRequestItem) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((AdRequestItem) model, object);
   }

   private static void readFields(AdRequestItem item, JSONObject object) {
       if (object == null) {
           return;
       }
       // Each optInt or optLong falls back to 0 when its key is missing or not numeric, so an
       // empty object resets all four fields to 0.
       item.adStyle = object.optInt(StringDecoder.decode("", ""));
       item.taskType = object.optInt(StringDecoder.decode("", ""));
       item.count = object.optInt(StringDecoder.decode("", ""));
       item.timestamp = object.optLong(StringDecoder.decode("", ""));
   }

   private static JSONObject writeFields(AdRequestItem item, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       // A field is written only when non-zero; for example adStyle 2 with count 0 writes just the
       // adStyle key, and reading that back sets count to 0 again.
       int adStyle = item.adStyle;
       if (adStyle != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), adStyle);
       }
       int taskType = item.taskType;
       if (taskType != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), taskType);
       }
       int count = item.count;
       if (count != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), count);
       }
       long timestamp = item.timestamp;
       if (timestamp != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), timestamp);
       }
       return object;
   }
}

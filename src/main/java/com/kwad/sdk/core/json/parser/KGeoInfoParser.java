/*
 * Moves KGeoInfo's latitude, longitude, range and rate between the model and a JSONObject by
 * casting the JsonModel and delegating to static overloads. Each value that is zero is left out on
 * write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KGeoInfoParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      parse((KGeoInfo) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((KGeoInfo) obj, object);
   }

   private static void parse(KGeoInfo model, JSONObject object) {
      // With a null object nothing is assigned; otherwise all four fields are overwritten,
      // including those whose keys are missing.
      if (object == null) {
         return;
      } else {
         // A missing coordinate becomes NaN. A coordinate of exactly 0.0 is omitted by serialize,
         // so a point at latitude 0.0 reads back as NaN rather than 0.0.
         model.latitude = object.optDouble(StringDecoder.decode("", ""));
         model.longitude = object.optDouble(StringDecoder.decode("", ""));
         // optInt gives 0 for a missing or non-numeric value and truncates doubles, so 12.8
         // becomes 12.
         model.range = object.optInt(StringDecoder.decode("", ""));
         model.rate = object.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject serialize(KGeoInfo model, JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      // Only an exact 0.0 is skipped; a NaN coordinate fails this check and is passed on to
      // putValue.
      if (model.latitude != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.latitude);
      }

      if (model.longitude != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.longitude);
      }

      if (model.range != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.range);
      }

      if (model.rate != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.rate);
      }

      return object;
   }
}

/*
 * Moves the four corner values of a KSAdJSCornerModel (topLeft, topRight, bottomRight, bottomLeft)
 * between the model and a JSONObject. The interface methods cast the JsonModel and delegate to
 * static overloads. On read, each corner is taken with optDouble. On write, a corner is added only
 * when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoCornerModelParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      parse((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) obj, object);
   }

   private static void parse(
         WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel model, JSONObject object) {
      // A null object returns before any corner is touched; otherwise all four are reassigned.
      if (object == null) {
         return;
      } else {
         // optDouble gives NaN for an absent key and parses numeric strings. A corner of 0.0 is
         // dropped by serialize, so after a round trip it comes back as NaN rather than 0.0.
         model.topLeft = object.optDouble(StringDecoder.decode("", ""));
         model.topRight = object.optDouble(StringDecoder.decode("", ""));
         model.bottomRight = object.optDouble(StringDecoder.decode("", ""));
         model.bottomLeft = object.optDouble(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject serialize(
         WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel model, JSONObject object) {
      if (object == null) {
         // Without a target a fresh object is made; with one, corners are added to it and the same
         // instance is returned.
         object = new JSONObject();
      }

      // Only an exact 0.0 is skipped; NaN and negative values are passed to putValue unchanged.
      if (model.topLeft != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.topLeft);
      }

      if (model.topRight != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.topRight);
      }

      if (model.bottomRight != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.bottomRight);
      }

      if (model.bottomLeft != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.bottomLeft);
      }

      return object;
   }
}

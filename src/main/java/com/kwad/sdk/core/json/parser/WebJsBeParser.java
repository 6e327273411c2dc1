/*
 * Moves JsStatusHandler.Status's int value between the model and a JSONObject through a casting
 * wrapper over static overloads. serialize leaves the key out when value is 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebJsBeParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      parse((com.kwad.components.core.webview.jshandler.JsStatusHandler.Status) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((com.kwad.components.core.webview.jshandler.JsStatusHandler.Status) obj, object);
   }

   private static void parse(com.kwad.components.core.webview.jshandler.JsStatusHandler.Status model, JSONObject object) {
      if (object == null) {
         return;
      } else {
         // optInt truncates a double such as 2.7 to 2, and gives 0 for a missing or non-numeric
         // value.
         model.value = object.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject serialize(com.kwad.components.core.webview.jshandler.JsStatusHandler.Status model, JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      // A value of 0 is omitted, and optInt's default restores it as 0 on the next parse.
      if (model.value != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.value);
      }

      return object;
   }
}

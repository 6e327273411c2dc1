/*
 * Moves DownloadProgressHandler.Request's data string between the model and a JSONObject. The
 * interface methods cast the JsonModel and delegate to static overloads. serialize omits the key
 * when data is null or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebJsHandlerAParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      parse((com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Request) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Request) obj, object);
   }

   private static void parse(com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Request model, JSONObject object) {
      if (object == null) {
         return;
      } else {
         model.data = object.optString(StringDecoder.decode("", ""));
         // optString turns a JSON null into the text "null". That text is stored as "", so the
         // empty check in serialize skips it.
         if (JSONObject.NULL.toString().equals(model.data)) {
            model.data = "";
         }
      }
   }

   private static JSONObject serialize(com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Request model, JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      // Null and empty are both skipped, and either one reads back as "" because optString
      // defaults to empty.
      if (model.data != null && !model.data.equals("")) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.data);
      }

      return object;
   }
}

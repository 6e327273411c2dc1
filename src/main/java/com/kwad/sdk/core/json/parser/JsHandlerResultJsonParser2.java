/*
 * Converts the single int value of JsResultHandler.Result to and from a JSONObject, casting the
 * model in parseJson and toJson before calling the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerResultJsonParser2 implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((com.kwad.components.core.webview.jshandler.JsResultHandler.Result) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((com.kwad.components.core.webview.jshandler.JsResultHandler.Result) model, object);
   }

   private static void readFields(com.kwad.components.core.webview.jshandler.JsResultHandler.Result result, JSONObject object) {
       if (object == null) {
           return;
       }
       // A missing or non-numeric key gives 0 through optInt.
       result.value = object.optInt(StringDecoder.decode("", ""));
   }

   private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.JsResultHandler.Result result, JSONObject object) {
       // With no target object a new one is made; otherwise the value is added to the caller's
       // object and that same object is returned.
       if (object == null) {
           object = new JSONObject();
       }
       int value = result.value;
       if (value != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), value);
       }
       return object;
   }
}

/*
 * Reads and writes the single title string of an AdMatrixInfo.StyleInfo through a JSONObject;
 * parseJson and toJson cast the model before delegating to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixStyleInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((AdMatrixInfo.StyleInfo) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((AdMatrixInfo.StyleInfo) model, object);
   }

   private static void readFields(AdMatrixInfo.StyleInfo info, JSONObject object) {
       // A null object leaves the model untouched, including any title set earlier.
       if (object == null) {
           return;
       }
       info.title = object.optString(StringDecoder.decode("", ""));
       // A JSON null comes back from optString as the text of JSONObject.NULL; storing an empty
       // string instead means writeFields will omit it.
       if (JSONObject.NULL.toString().equals(info.title)) {
           info.title = "";
       }
   }

   private static JSONObject writeFields(AdMatrixInfo.StyleInfo info, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       String title = info.title;
       if (!(title == null || title.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), info.title);
       }
       return object;
   }
}

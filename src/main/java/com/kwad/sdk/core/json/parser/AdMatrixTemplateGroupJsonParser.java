/*
 * Fills an ExtraInfo.ExtraSubInfo from a JSONObject and writes it back: a name string, a boolean
 * flag and a list of ExtraInfo.ReflectInfo objects, each parsed by its own parseJson. parseJson
 * and toJson cast the model and delegate to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.extra.model.ExtraInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixTemplateGroupJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((ExtraInfo.ExtraSubInfo) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((ExtraInfo.ExtraSubInfo) model, object);
   }

   private static void readFields(ExtraInfo.ExtraSubInfo subInfo, JSONObject object) {
       if (object != null) {
           subInfo.name = object.optString(StringDecoder.decode("", ""));
           if (JSONObject.NULL.toString().equals(subInfo.name)) {
               subInfo.name = "";
           }
           // optBoolean gives false when the key is absent or not a boolean, and writeFields
           // writes the flag only when true, so false and absent look the same after a round trip.
           subInfo.enabled = object.optBoolean(StringDecoder.decode("", ""));
           // The list is reset on every non-null read, so an absent array yields an empty list,
           // not the previous entries.
           subInfo.reflectInfoList = new ArrayList();
           JSONArray array = object.optJSONArray(StringDecoder.decode("", ""));
           if (array != null) {
               for (int i = 0; i < array.length(); i++) {
                   ExtraInfo.ReflectInfo reflectInfo = new ExtraInfo.ReflectInfo();
                   reflectInfo.parseJson(array.optJSONObject(i));
                   subInfo.reflectInfoList.add(reflectInfo);
               }
           }
       }
   }

   private static JSONObject writeFields(ExtraInfo.ExtraSubInfo subInfo, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       String name = subInfo.name;
       if (!(name == null || name.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), subInfo.name);
       }
       if (subInfo.enabled) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), subInfo.enabled);
       }
       // Unlike name and the flag, the list is passed to putValue whatever its size, with no check
       // here.
       JsonUtils.putValue(object, StringDecoder.decode("", ""), subInfo.reflectInfoList);
       return object;
   }
}

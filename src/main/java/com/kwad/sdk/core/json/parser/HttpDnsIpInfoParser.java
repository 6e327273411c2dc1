/*
 * Moves HttpDnsInfo.IpInfo's ip and weight between the model and a JSONObject. The public methods
 * cast and delegate to static overloads. serialize leaves out an empty ip and a zero weight, and
 * parse turns those missing keys back into "" and 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpDnsIpInfoParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      parse((HttpDnsInfo.IpInfo) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((HttpDnsInfo.IpInfo) obj, object);
   }

   private static void parse(HttpDnsInfo.IpInfo model, JSONObject object) {
      if (object == null) {
         return;
      } else {
         model.ip = object.optString(StringDecoder.decode("", ""));
         // optString renders a JSON null as the text "null", so that text, and a literal "null"
         // string, is stored as empty instead.
         if (JSONObject.NULL.toString().equals(model.ip)) {
            model.ip = "";
         }

         model.weight = object.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject serialize(HttpDnsInfo.IpInfo model, JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      // A null ip and an empty ip are both skipped, so either one reads back as "".
      if (model.ip != null && !model.ip.equals("")) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.ip);
      }

      if (model.weight != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.weight);
      }

      return object;
   }
}

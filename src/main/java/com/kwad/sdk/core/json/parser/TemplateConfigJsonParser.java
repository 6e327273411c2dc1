/*
 * Maps the three strings of a TemplateConfig, h5Url, h5Version and h5Checksum, between a
 * JSONObject and the model; parseJson and toJson cast the model and pass it to readFields and
 * writeFields. TemplateConfigMapJsonParser fills its two TemplateConfig fields by calling their
 * parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateConfigJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((TemplateConfig) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((TemplateConfig) model, object);
   }

   private static void readFields(TemplateConfig config, JSONObject object) {
       // A null object returns early and leaves all three strings unchanged.
       if (object == null) {
           return;
       }
       config.h5Url = object.optString(StringDecoder.decode("", ""));
       // A JSON null comes back from optString as the text of JSONObject.NULL and is turned into
       // an empty string, so it is never written back.
       if (JSONObject.NULL.toString().equals(config.h5Url)) {
           config.h5Url = "";
       }
       config.h5Version = object.optString(StringDecoder.decode("", ""));
       if (JSONObject.NULL.toString().equals(config.h5Version)) {
           config.h5Version = "";
       }
       config.h5Checksum = object.optString(StringDecoder.decode("", ""));
       if (JSONObject.NULL.toString().equals(config.h5Checksum)) {
           config.h5Checksum = "";
       }
   }

   private static JSONObject writeFields(TemplateConfig config, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       String h5Url = config.h5Url;
       // Empty strings are skipped, so a config read from an object without these keys adds
       // nothing on write, and one with only h5Url set writes a single key.
       if (!(h5Url == null || h5Url.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), config.h5Url);
       }
       String h5Version = config.h5Version;
       if (!(h5Version == null || h5Version.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), config.h5Version);
       }
       String h5Checksum = config.h5Checksum;
       if (!(h5Checksum == null || h5Checksum.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), config.h5Checksum);
       }
       return object;
   }
}

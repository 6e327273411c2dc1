/*
 * Maps an AdStyleInfo.AdBrowseInfo, two ints and a string, to and from a JSONObject. parseJson and
 * toJson cast the model and pass it to readFields and writeFields, so any other JsonModel type
 * throws ClassCastException. A missing key reads as 0 or an empty string, and writeFields leaves
 * those same defaults out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBrowseInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((AdStyleInfo.AdBrowseInfo) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((AdStyleInfo.AdBrowseInfo) model, object);
   }

   private static void readFields(AdStyleInfo.AdBrowseInfo info, JSONObject object) {
       if (object == null) {
           return;
       }
       // optInt gives 0 when the key is absent or not numeric, which is the value writeFields
       // treats as unset.
       info.enableAdBrowse = object.optInt(StringDecoder.decode("", ""));
       info.adBrowseDuration = object.optInt(StringDecoder.decode("", ""));
       info.rewardDescription = object.optString(StringDecoder.decode("", ""));
       // optString returns the text of JSONObject.NULL for a JSON null, so that text is turned
       // into an empty string and is not written back later.
       if (JSONObject.NULL.toString().equals(info.rewardDescription)) {
           info.rewardDescription = "";
       }
   }

   private static JSONObject writeFields(AdStyleInfo.AdBrowseInfo info, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       int enableAdBrowse = info.enableAdBrowse;
       // Zero fields are skipped, so a model with all defaults writes none of these keys, and
       // reading that object back gives the same defaults.
       if (enableAdBrowse != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), enableAdBrowse);
       }
       int adBrowseDuration = info.adBrowseDuration;
       if (adBrowseDuration != 0) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), adBrowseDuration);
       }
       String rewardDescription = info.rewardDescription;
       if (!(rewardDescription == null || rewardDescription.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardDescription);
       }
       return object;
   }
}

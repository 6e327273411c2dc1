/*
 * Converts RewardCount's count and extraCount to and from a JSONObject through casting wrappers
 * over static overloads. count uses a non-zero parse fallback and is always written, while
 * extraCount follows the usual rule of defaulting to 0 and being omitted when 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardCountParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      parse((com.kwad.components.ad.reward.model.RewardCount) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((com.kwad.components.ad.reward.model.RewardCount) obj, object);
   }

   private static void parse(com.kwad.components.ad.reward.model.RewardCount model, JSONObject object) {
      if (object == null) {
         return;
      } else {
         // The fallback is built with new Integer on a decoded string on every call, even when the
         // key is present. A non-numeric string would throw NumberFormatException at this point.
         model.count =
               object.optInt(StringDecoder.decode("", ""),
                     new Integer(StringDecoder.decode("", "")));
         model.extraCount = object.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject serialize(com.kwad.components.ad.reward.model.RewardCount model, JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      // count is written even when it is 0, unlike extraCount. A zero count therefore reads back
      // as 0 rather than as the parse fallback.
      JsonUtils.putValue(object, StringDecoder.decode("", ""), model.count);
      if (model.extraCount != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.extraCount);
      }

      return object;
   }
}

/*
 * Reads and writes the four strings of a TKAdLiveShopItemInfo, item id, image URL, title and
 * price, through a JSONObject via readFields and writeFields. Each field follows one rule: absent
 * or JSON null reads as an empty string, and an empty or null string is left out on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TKAdLiveShopItemInfoJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
       readFields((TKAdLiveShopItemInfo) model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
       return writeFields((TKAdLiveShopItemInfo) model, object);
   }

   private static void readFields(TKAdLiveShopItemInfo info, JSONObject object) {
       // With a null object no field changes, so values from an earlier parse stay.
       if (object == null) {
           return;
       }
       info.itemId = object.optString(StringDecoder.decode("", ""));
       if (JSONObject.NULL.toString().equals(info.itemId)) {
           info.itemId = "";
       }
       info.imageUrl = object.optString(StringDecoder.decode("", ""));
       if (JSONObject.NULL.toString().equals(info.imageUrl)) {
           info.imageUrl = "";
       }
       info.title = object.optString(StringDecoder.decode("", ""));
       if (JSONObject.NULL.toString().equals(info.title)) {
           info.title = "";
       }
       // price is kept as a string; a numeric JSON value becomes its text form through optString.
       info.price = object.optString(StringDecoder.decode("", ""));
       if (JSONObject.NULL.toString().equals(info.price)) {
           info.price = "";
       }
   }

   private static JSONObject writeFields(TKAdLiveShopItemInfo info, JSONObject object) {
       if (object == null) {
           object = new JSONObject();
       }
       String itemId = info.itemId;
       // Each string is written only when non-empty, so an item with only a title set produces an
       // object with a single key.
       if (!(itemId == null || itemId.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), info.itemId);
       }
       String imageUrl = info.imageUrl;
       if (!(imageUrl == null || imageUrl.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), info.imageUrl);
       }
       String title = info.title;
       if (!(title == null || title.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), info.title);
       }
       String price = info.price;
       if (!(price == null || price.equals(""))) {
           JsonUtils.putValue(object, StringDecoder.decode("", ""), info.price);
       }
       return object;
   }
}

/*
 * Copies the twenty fields of InterstitialReportInfo between the model and a JSONObject. parse
 * reads ints, longs, strings and one double with opt getters, one key per field, each key produced
 * by StringDecoder.decode. serialize writes the same twenty fields in the same order, skipping
 * zero numbers and null or empty strings. The two public methods only cast the JsonModel and
 * delegate, so a model of another class fails with ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialReportInfoParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      parse((InterstitialReportInfo) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((InterstitialReportInfo) obj, object);
   }

   private static void parse(InterstitialReportInfo model, JSONObject object) {
      // A null object leaves every field as it was. Otherwise every field is reassigned, so absent
      // keys reset ints and longs to 0 and strings to "" rather than keeping earlier values.
      if (object == null) {
         return;
      } else {
         model.status = object.optInt(StringDecoder.decode("", ""));
         model.type = object.optInt(StringDecoder.decode("", ""));
         // optLong also accepts a number stored as a double or a numeric string and truncates it,
         // so a value of 1500.9 becomes 1500.
         model.loadDataTime = object.optLong(StringDecoder.decode("", ""));
         model.renderDuration = object.optLong(StringDecoder.decode("", ""));
         model.renderType = object.optInt(StringDecoder.decode("", ""));
         model.expectedRenderType = object.optInt(StringDecoder.decode("", ""));
         model.materialType = object.optInt(StringDecoder.decode("", ""));
         model.downloadDuration = object.optLong(StringDecoder.decode("", ""));
         model.downloadType = object.optInt(StringDecoder.decode("", ""));
         model.downloadSize = object.optLong(StringDecoder.decode("", ""));
         model.creativeId = object.optLong(StringDecoder.decode("", ""));
         model.videoUrl = object.optString(StringDecoder.decode("", ""));
         // A JSON null comes back from optString as the text "null". It is replaced by "" so that
         // serialize's empty check skips it.
         if (JSONObject.NULL.toString().equals(model.videoUrl)) {
            model.videoUrl = "";
         }

         model.videoDuration = object.optLong(StringDecoder.decode("", ""));
         model.playStartedDuration = object.optLong(StringDecoder.decode("", ""));
         model.abParams = object.optString(StringDecoder.decode("", ""));
         // Handled the same way as videoUrl, so a null abParams never survives as the four-letter
         // text.
         if (JSONObject.NULL.toString().equals(model.abParams)) {
            model.abParams = "";
         }

         model.actionType = object.optLong(StringDecoder.decode("", ""));
         model.callbackType = object.optLong(StringDecoder.decode("", ""));
         model.clickSceneType = object.optLong(StringDecoder.decode("", ""));
         model.itemClickType = object.optLong(StringDecoder.decode("", ""));
         // A missing key gives NaN, and NaN is never equal to 0.0, so the visiblePercent check in
         // serialize does not drop it.
         model.visiblePercent = object.optDouble(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject serialize(InterstitialReportInfo model, JSONObject object) {
      if (object == null) {
         // Keys are written into the caller's object when one is given, so unrelated keys already
         // there are kept.
         object = new JSONObject();
      }

      // For every numeric field, 0 means unset. A genuine zero status is therefore omitted and
      // reads back as 0 only because optInt defaults to 0.
      if (model.status != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.status);
      }

      if (model.type != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.type);
      }

      if (model.loadDataTime != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.loadDataTime);
      }

      if (model.renderDuration != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.renderDuration);
      }

      if (model.renderType != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.renderType);
      }

      if (model.expectedRenderType != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.expectedRenderType);
      }

      if (model.materialType != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.materialType);
      }

      if (model.downloadDuration != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.downloadDuration);
      }

      if (model.downloadType != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.downloadType);
      }

      if (model.downloadSize != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.downloadSize);
      }

      if (model.creativeId != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.creativeId);
      }

      // Null and empty strings are treated alike and omitted, and parse restores either one as "".
      if (model.videoUrl != null && !model.videoUrl.equals("")) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.videoUrl);
      }

      if (model.videoDuration != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.videoDuration);
      }

      if (model.playStartedDuration != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.playStartedDuration);
      }

      if (model.abParams != null && !model.abParams.equals("")) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.abParams);
      }

      if (model.actionType != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.actionType);
      }

      if (model.callbackType != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.callbackType);
      }

      if (model.clickSceneType != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.clickSceneType);
      }

      if (model.itemClickType != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.itemClickType);
      }

      // Only an exact 0.0 is skipped. Any other value, including NaN left by parse, is handed to
      // JsonUtils.putValue.
      if (model.visiblePercent != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.visiblePercent);
      }

      return object;
   }
}

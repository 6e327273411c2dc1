/*
 * Converts a download progress model to and from a JSONObject. The interface methods cast the
 * JsonModel and hand it to static overloads. On read, the overloads take progress, status and
 * totalBytes through opt getters. On write, they put only the fields that are non-zero. Each key
 * is produced by StringDecoder.decode at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadProgressParser implements JsonParser2 {
   @Override
   public final void parse(JsonModel obj, JSONObject object) {
      // The cast is unchecked, so passing any other JsonModel class throws ClassCastException.
      parse((com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Progress) obj, object);
   }

   @Override
   public final JSONObject serialize(JsonModel obj, JSONObject object) {
      return serialize((com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Progress) obj, object);
   }

   private static void parse(com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Progress model, JSONObject object) {
      // A null object leaves the model untouched; otherwise all three fields are overwritten, even
      // when their keys are absent.
      if (object == null) {
         return;
      } else {
         // optDouble yields NaN for a missing key. A progress of 0.0 is left out by serialize, so
         // after a round trip it reads back as NaN, not 0.0.
         model.progress = object.optDouble(StringDecoder.decode("", ""));
         model.status = object.optInt(StringDecoder.decode("", ""));
         model.totalBytes = object.optLong(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject serialize(com.kwad.components.core.webview.jshandler.DownloadProgressHandler.Progress model, JSONObject object) {
      if (object == null) {
         // When no target is given a new object is created; otherwise keys are added to the
         // caller's object and that same instance is returned.
         object = new JSONObject();
      }

      if (model.progress != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.progress);
      }

      if (model.status != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.status);
      }

      if (model.totalBytes != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), model.totalBytes);
      }

      return object;
   }
}

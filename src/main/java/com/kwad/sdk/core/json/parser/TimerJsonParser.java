/*
 * Converts the two booleans, the int showTime and the long duration of a TimerInfo between the
 * model and a JSONObject for the JsonParser2 interface. The public methods cast the generic model
 * and delegate to static helpers. Reading keeps the opt getters' false and 0 defaults for missing
 * keys, and writing leaves out every field that is at those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TimerInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TimerJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    readFields((TimerInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return writeFields((TimerInfo) jsonModel, jSONObject);
  }

  private static void readFields(TimerInfo timer, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    timer.enabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
    timer.visible = jsonObject.optBoolean(StringDecoder.decode("", ""));
    timer.showTime = jsonObject.optInt(StringDecoder.decode("", ""));
    timer.duration = jsonObject.optLong(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(TimerInfo timer, JSONObject jsonObject) {
    // A given object gets the fields added in place and is returned; a null object makes a new
    // one.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (timer.enabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          timer.enabled);
    }
    if (timer.visible) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), timer.visible);
    }
    if (timer.showTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
          timer.showTime);
    }
    // duration is a long, so its zero check uses 0L; a duration of 0 is never written and reads
    // back as 0.
    if (timer.duration != 0L) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode("", ""), timer.duration);
    }
    return jsonObject;
  }
}

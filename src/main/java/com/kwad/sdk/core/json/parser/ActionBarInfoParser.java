/*
 * Converts an action bar info model to and from a JSON object holding a long timeout and an int
 * card type. parse and toJson cast the generic model and pass it to static helpers. On read, an
 * absent key becomes 0. On write, zero fields are skipped, so a zero value and a missing key read
 * back the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link AdMatrixInfo.ActionBarInfoNew} from and to JSON.
 */
public final class ActionBarInfoParser implements JsonParser2 {

    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException if a model of another type is passed in.
        parseActionBarInfoNew((AdMatrixInfo.ActionBarInfoNew) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toActionBarInfoNewJson((AdMatrixInfo.ActionBarInfoNew) jsonModel, jsonObject);
    }

    private static void parseActionBarInfoNew(
            AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jsonObject) {
        // A null object leaves the model's current values untouched rather than resetting them to
        // 0.
        if (jsonObject == null) {
            return;
        }
        actionBarInfoNew.maxTimeOut =
                jsonObject.optLong(StringDecoder.decode("", ""));
        actionBarInfoNew.cardType =
                jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toActionBarInfoNewJson(
            AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (actionBarInfoNew.maxTimeOut != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),
                    actionBarInfoNew.cardType);
        }
        return jsonObject;
    }
}

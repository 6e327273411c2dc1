/*
 * Copies the three long fields of an ActionBarInfo to and from a JSONObject, using keys produced
 * by StringDecoder.decode. The public JsonParser2 methods cast the generic JsonModel and hand it
 * to the private typed overloads, which do the actual reading and writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionBarInfoJsonConverter implements JsonParser2 {

    /**
     * Fills the model in place, and a null object leaves every field unchanged. optLong yields 0
     * for a missing or non-numeric key, so an absent key resets its field to 0 instead of keeping
     * the old value.
     */
    private static void readFromJson(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        actionBarInfo.translateBtnShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
        actionBarInfo.lightBtnShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
        actionBarInfo.cardShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns it. Zero fields
     * are skipped: a cardShowTime of 0 adds no key, and reading that output gives 0 again, so the
     * round trip holds.
     */
    private static JSONObject writeToJson(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (actionBarInfo.translateBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), actionBarInfo.translateBtnShowTime);
        }
        if (actionBarInfo.lightBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), actionBarInfo.lightBtnShowTime);
        }
        if (actionBarInfo.cardShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), actionBarInfo.cardShowTime);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model of any other JsonModel type fails here with ClassCastException.
        readFromJson((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, jSONObject);
    }
}

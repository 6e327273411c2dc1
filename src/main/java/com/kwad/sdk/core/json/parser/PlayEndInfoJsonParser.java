/*
 * Converts an AdStyleInfo.PlayEndInfo and its two nested models to and from a JSONObject for the
 * JsonParser2 interface. The interface methods cast the model and delegate to private helpers. The
 * nested AdWebCardInfo and EndTopToolBarInfo read themselves through their own parseJson and are
 * written through JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayEndInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((AdStyleInfo.PlayEndInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdStyleInfo.PlayEndInfo) model, json);
    }

    /**
     * A null object returns before any field, nested or not, is changed.
     */
    private static void parseFields(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        playEndInfo.type = json.optInt(StringDecoder.decode("", ""));
        playEndInfo.showLandingPage3 = json.optInt(StringDecoder.decode("", ""));
        // Fresh nested objects are assigned on each parse, so any nested instance the model held
        // before is replaced. When the sub-object key is missing or not an object, optJSONObject
        // hands null to their parseJson.
        AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
        playEndInfo.adWebCardInfo = adWebCardInfo;
        adWebCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
        playEndInfo.endTopToolBarInfo = endTopToolBarInfo;
        endTopToolBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // type and showLandingPage3 are left out at 0, which matches the default optInt gives on
        // read.
        if (playEndInfo.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), playEndInfo.type);
        }
        if (playEndInfo.showLandingPage3 != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), playEndInfo.showLandingPage3);
        }
        // The nested models are passed to putJsonModel on every call, with no zero or null test
        // here.
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), playEndInfo.adWebCardInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), playEndInfo.endTopToolBarInfo);
        return json;
    }
}

/*
 * Converts an AdInfo.AdAggregateInfo to and from a JSONObject under the JsonParser2 contract.
 * parseFromJson and toJson cast the generic model and hand it to two static helpers. Reading fills
 * one int and two strings, and an absent key gives 0 or an empty string. Writing emits only values
 * that differ from those defaults, so a write followed by a read gives back the same fields,
 * except that a null string comes back empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtil;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdAggregateInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseFromJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException for any other JsonModel, so this parser must only be
        // paired with AdAggregateInfo models.
        fillFromJson((AdInfo.AdAggregateInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((AdInfo.AdAggregateInfo) model, json);
    }

    /**
     * A null json leaves the model untouched. Otherwise all three fields are overwritten, so a key
     * missing from json replaces any earlier value with the default instead of keeping it.
     */
    private static void fillFromJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adAggregateInfo.aggregateAdType = json.optInt(StringDecoder.decode("", ""));
        adAggregateInfo.upperTab = json.optString(StringDecoder.decode("", ""));
        // a JSON null is read back as the text "null"
        if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
            adAggregateInfo.upperTab = "";
        }
        adAggregateInfo.hotTagUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
            adAggregateInfo.hotTagUrl = "";
        }
    }

    private static JSONObject writeToJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // optInt returns 0 for a missing key, so leaving out a zero type loses nothing; for
        // example a type of 0, an empty upperTab and hotTagUrl "a" write a single key, which reads
        // back as 0, "" and "a".
        if (adAggregateInfo.aggregateAdType != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), adAggregateInfo.aggregateAdType);
        }
        String upperTab = adAggregateInfo.upperTab;
        if (upperTab != null && !upperTab.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), adAggregateInfo.upperTab);
        }
        String hotTagUrl = adAggregateInfo.hotTagUrl;
        if (hotTagUrl != null && !hotTagUrl.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), adAggregateInfo.hotTagUrl);
        }
        return json;
    }
}

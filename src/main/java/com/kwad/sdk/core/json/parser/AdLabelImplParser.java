/*
 * Maps an AdLabelImpl to and from JSON through JsonParser2, casting the generic model and handing
 * off to private static helpers. Reading pulls two ints, five strings and a long with opt
 * accessors. Writing emits only non-default values, so a label whose fields are all zero, null or
 * empty produces an empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of an {@link AdLabelImpl} from and to JSON.
 */
public final class AdLabelImplParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel model, JSONObject json) {
        parseFields((AdLabelImpl) model, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject json) {
        return writeJson((AdLabelImpl) model, json);
    }

    private static void parseFields(AdLabelImpl label, JSONObject json) {
        // A null source returns with the label unchanged.
        if (json == null)
            return;
        label.thirdAge = json.optInt(StringDecoder.xDG("", ""));
        label.thirdGender = json.optInt(StringDecoder.xDG("", ""));
        // optString gives "" for a missing key, but for a JSON null it gives the text "null"; the
        // check below turns that text, and a literal "null" string, into "", so both cases end up
        // as "".
        label.thirdInterest = json.optString(StringDecoder.xDG("", ""));
        if (JSONObject.NULL.toString().equals(label.thirdInterest))
            label.thirdInterest = "";
        label.prevTitle = json.optString(StringDecoder.xDG("", ""));
        if (JSONObject.NULL.toString().equals(label.prevTitle))
            label.prevTitle = "";
        label.postTitle = json.optString(StringDecoder.xDG("", ""));
        if (JSONObject.NULL.toString().equals(label.postTitle))
            label.postTitle = "";
        label.historyTitle = json.optString(StringDecoder.xDG("", ""));
        if (JSONObject.NULL.toString().equals(label.historyTitle))
            label.historyTitle = "";
        label.channel = json.optString(StringDecoder.xDG("", ""));
        if (JSONObject.NULL.toString().equals(label.channel))
            label.channel = "";
        // A missing or non-numeric value reads as 0L.
        label.cpmBidFloor = json.optLong(StringDecoder.xDG("", ""));
    }

    private static JSONObject writeJson(AdLabelImpl label, JSONObject json) {
        if (json == null)
            json = new JSONObject();
        // Zero ints are skipped, and a missing key reads back as 0, so dropping them loses nothing
        // on a round trip.
        if (label.thirdAge != 0)
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.thirdAge);
        if (label.thirdGender != 0)
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.thirdGender);
        // One local is reused for each string check: null and empty strings are omitted, and the
        // field itself is what gets written.
        String value = label.thirdInterest;
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.thirdInterest);
        value = label.prevTitle;
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.prevTitle);
        value = label.postTitle;
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.postTitle);
        value = label.historyTitle;
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.historyTitle);
        value = label.channel;
        if (value != null && !value.equals(""))
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.channel);
        // A zero cpmBidFloor is omitted, which matches the 0L that optLong returns for a missing
        // key.
        if (label.cpmBidFloor != 0L)
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), label.cpmBidFloor);
        return json;
    }
}

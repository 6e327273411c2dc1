/*
 * Converts a pair config item, two ints called first and second, to and from a JSONObject.
 * parseJson and toJson cast the model and delegate to static helpers with no shared state. On
 * read, each value falls back to a default when missing, and on write both values are always put
 * out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.PairConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ItemConfigJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        ItemConfigJsonConverter.readFields((PairConfigItem.ConfigItemPair) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return ItemConfigJsonConverter.writeFields((PairConfigItem.ConfigItemPair) jsonModel, jSONObject);
    }

    private static void readFields(PairConfigItem.ConfigItemPair configItemPair, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback is parsed with Integer from a decoded string. An explicit numeric value in
        // the JSON, 0 included, wins over it.
        configItemPair.first =
                jSONObject.optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        configItemPair.second =
                jSONObject.optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(PairConfigItem.ConfigItemPair configItemPair, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both values are written even when 0, because an omitted key would read back as its
        // default instead.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), configItemPair.first);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), configItemPair.second);
        return jSONObject;
    }
}

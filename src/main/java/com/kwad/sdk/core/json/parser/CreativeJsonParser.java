/*
 * Converts a CreativeHandler.CreativeData to and from JSON with two fields, a long creative id and
 * an int ad style. Each field has a fallback parsed from a decoded string, and both are always
 * written so that reparsing gives back the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.CreativeHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CreativeJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Throws ClassCastException if the model is not a CreativeHandler.CreativeData.
        parseJson((CreativeHandler.CreativeData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((CreativeHandler.CreativeData) model, json);
    }

    private static void parseJson(CreativeHandler.CreativeData creative, JSONObject json) {
        JSONObject paramJson = json;
        if (paramJson == null) {
            return;
        }
        // Fallbacks come from parsing decoded strings with new Long and new Integer, which throw
        // NumberFormatException for non-numeric text.
        creative.creativeId = paramJson.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        creative.adStyle = paramJson.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject toJson(CreativeHandler.CreativeData creative, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Written with no zero test, so a stored value, even 0, is not replaced by the fallback
        // when read back.
        JsonUtils.putValue(result, StringDecoder.decode("", ""), creative.creativeId);
        JsonUtils.putValue(result, StringDecoder.decode("", ""), creative.adStyle);
        return result;
    }
}

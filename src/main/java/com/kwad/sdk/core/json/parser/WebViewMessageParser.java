/*
 * Round-trips the single message string of a MessageHandler.MessageData through a JSONObject under
 * a decoded key. parseJson and toJson cast the model and forward to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.MessageHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewMessageParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseWebViewMessage((MessageHandler.MessageData) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toWebViewMessageJson((MessageHandler.MessageData) poolSlot, object);
    }

    private static void parseWebViewMessage(MessageHandler.MessageData PoolSlot, JSONObject object) {
        if (object == null) {
            return;
        }
        PoolSlot.message = object.optString(StringDecoder.decode("", ""));
        // A JSON null read by optString becomes the text "null". This resets it to "", so the
        // write side treats it as unset.
        if (JSONObject.NULL.toString().equals(PoolSlot.message)) {
            PoolSlot.message = "";
        }
    }

    private static JSONObject toWebViewMessageJson(MessageHandler.MessageData PoolSlot, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // An empty or null message writes no key, and an absent key reads back as "".
        if (PoolSlot.message != null && !PoolSlot.message.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.message);
        }
        return object;
    }
}

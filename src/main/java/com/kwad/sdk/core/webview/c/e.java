/*
 * An immutable response holding an int result and a message. It is only serialized: parseJson
 * ignores its input, and toJson writes both values under decoded keys.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class e implements b_2 {
    private final int result;
    private final String anT;

    public e(int result, String message) {
        this.result = result;
        this.anT = message;
    }

    /**
     * Left empty because both fields are final and only the constructor sets them.
     */
    @Override
    public final void parseJson(@Nullable JSONObject jsonObject) {
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // The result code is written before the message.
        t.putValue(jsonObject, StringDecoder.decode("", ""), result);
        t.putValue(jsonObject, StringDecoder.decode("", ""), anT);
        return jsonObject;
    }
}

/*
 * A JSON model with three public string fields, read from and written to a JSONObject under
 * decoded keys through the b_2 interface. parseJson fills aFQ, data and aFR; toJson writes them
 * back in the same order.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b implements b_2 {

    public String aFQ;
    public String aFR;
    public String data;

    @Override
    public final void parseJson(@Nullable JSONObject jsonObject) {
        // A null input returns early and leaves the current field values unchanged.
        if (jsonObject == null) {
            return;
        }
        // optString never throws for a missing key; it yields a fallback string instead.
        aFQ = jsonObject.optString(StringDecoder.decode("", ""));
        data = jsonObject.optString(StringDecoder.decode("", ""));
        aFR = jsonObject.optString(StringDecoder.decode("", ""));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Each field is written through t.putValue in the order parseJson reads it.
        t.putValue(jsonObject, StringDecoder.decode("", ""), aFQ);
        t.putValue(jsonObject, StringDecoder.decode("", ""), data);
        t.putValue(jsonObject, StringDecoder.decode("", ""), aFR);
        return jsonObject;
    }
}

/*
 * Wraps another b_2 payload together with a result code fixed at 1. toJson writes the code, then
 * passes the payload to t.a with a second decoded key.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class f implements b_2 {

    public final int result;
    public final b_2 aFS;

    public f(b_2 payload) {
        // Always 1 here, unlike e, where the caller supplies the result.
        this.result = 1;
        this.aFS = payload;
    }

    @Override
    public final void parseJson(@Nullable JSONObject jsonObject) {
    }

    @Override
    public final JSONObject toJson() {
        JSONObject rst = new JSONObject();
        t.putValue(rst, StringDecoder.decode("", ""), result);
        // The payload goes through t.a rather than putValue, because it is a b_2 object rather
        // than a plain value.
        t.a(rst, StringDecoder.decode("", ""), aFS);
        return rst;
    }
}

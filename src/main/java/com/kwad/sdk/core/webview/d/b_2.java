/*
 * Handles a data request from a web card. a parses the action text as JSON into the nested request
 * a, then passes it to fetcher b, whose success or error goes to the callback stored in aFX. The
 * callback is stored before parsing so that parse failures can also be reported through it.
 * onDestroy clears it, after which the null checks drop any late results.
 */
package com.kwad.sdk.core.webview.d;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.webview.message.c;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.request.b;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b_2 implements com.kwad.sdk.core.webview.c.a {

    private c aFX;

    @Override
    public final void a(String action, @NonNull final c callback) {
        // Kept in a field so onDestroy can stop delivery of responses that arrive later.
        this.aFX = callback;
        a request = new a();

        try {
            // Malformed action text throws JSONException here; the error is reported as code -1
            // and logged, and no fetch starts.
            JSONObject jsonObject = new JSONObject(action);
            request.parseJson(jsonObject);
            a(request);
        } catch (JSONException exception) {
            if (this.aFX != null) {
                this.aFX.onError(-1, StringDecoder.decode("", ""));
            }
            com.kwad.sdk.core.e.c.printStackTraceOnly(exception);
        }
    }

    private void a(final a request) {
        // A new fetcher is made for each request. The listener reads aFX when a result arrives,
        // not when the request starts, so a later call to a redirects earlier pending results to
        // the new callback.
        final b localFetcher = new b();
        localFetcher.a(request, new b.a() {
            @Override
            public final void a(@NonNull WebCardGetDataResponse response) {
                if (aFX != null) {
                    aFX.a(response);
                }
            }

            @Override
            public final void onError(int code, String msg) {
                if (aFX != null) {
                    aFX.onError(code, msg);
                }
            }
        });
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public final void onDestroy() {
        aFX = null;
    }

    /**
     * Declares only the request fields; a fills them through the inherited parseJson.
     */
    @KsJson
    public static final class a
            extends com.kwad.sdk.core.response.a.a implements com.kwad.sdk.core.b_2 {

        public String method;
        public String url;
        public String params;
    }
}

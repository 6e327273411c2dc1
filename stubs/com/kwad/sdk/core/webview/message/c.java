package com.kwad.sdk.core.webview.message;

import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;

/** Stand-in for the bundled ad SDK's web-bridge data callback: the fetched data, or an error. */
public interface c extends com.kwad.sdk.core.webview.c.c {

    void a(WebCardGetDataResponse response);
}

package com.kwad.sdk.core.webview.request;

/** Stand-in for the bundled ad SDK's web-card data reply: the body that the request fetched. */
public final class WebCardGetDataResponse {
    public final String data;

    public WebCardGetDataResponse(String data) {
        this.data = data;
    }
}

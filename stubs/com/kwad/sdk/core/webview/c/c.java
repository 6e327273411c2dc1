package com.kwad.sdk.core.webview.c;

/** Stand-in for the bundled ad SDK's web-bridge callback: a handler's error reply. */
public interface c {

    void onError(int code, String msg);
}

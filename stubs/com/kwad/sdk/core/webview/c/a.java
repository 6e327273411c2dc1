package com.kwad.sdk.core.webview.c;

/**
 * Stand-in for the bundled ad SDK's web-bridge handler type: it answers an action (JSON text) through a
 * callback. A handler overrides the form that it takes; a data callback reaches the plain form too.
 */
public interface a {

    default void a(String action, c callback) {
    }

    default void a(String action, com.kwad.sdk.core.webview.message.c callback) {
        a(action, (c) callback);
    }

    String getKey();

    void onDestroy();
}

/*
 * A handler whose a method fails every call: it reports error code -1 with a decoded message and
 * ignores the action. getKey returns an empty string.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.NonNull;

import unnamed.StringDecoder;

public final class d implements a {
    @Override
    public final void a(final String action, @NonNull final c callback) {
        // The callback gets only the error; no success result is ever delivered.
        callback.onError(-1, StringDecoder.decode("", ""));
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }

    @Override
    public final void onDestroy() {

    }
}

package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

/**
 * Stand-in for the bundled ad SDK's connection hook, where the SDK would watch its own connections; this
 * stand-in watches nothing and leaves the connection as it is.
 */
public final class UrlConnectionWrapper {

    private UrlConnectionWrapper() {
    }

    public static void wrapHttpURLConnection(HttpURLConnection connection) {
    }
}

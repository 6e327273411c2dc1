package com.kwad.sdk.core.network;

import android.text.TextUtils;

import java.net.HttpURLConnection;

/** Stand-in for the bundled ad SDK's connection set-up: sends the default user agent. */
public final class ConnectionHelper {

    private ConnectionHelper() {
    }

    public static void prepare(HttpURLConnection connection) {
        String userAgent = UserAgentHelper.getDefaultUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
    }
}

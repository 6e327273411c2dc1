package com.kwad.sdk.core.network;

/** Stand-in for the bundled ad SDK's user-agent source: the platform's default HTTP user agent. */
public final class UserAgentHelper {

    private UserAgentHelper() {
    }

    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent", "");
    }
}

package com.kwad.sdk.utils;

/** Stand-in for the bundled ad SDK's error text helper: a throwable's class and message. */
public final class ThrowableUtils {

    private ThrowableUtils() {
    }

    public static String describe(Throwable throwable) {
        return String.valueOf(throwable);
    }
}

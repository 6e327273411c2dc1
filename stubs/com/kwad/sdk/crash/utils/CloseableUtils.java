package com.kwad.sdk.crash.utils;

import java.io.Closeable;

/** Stand-in for the bundled ad SDK's other name of {@link CloseUtils}; hands on to it. */
public final class CloseableUtils {

    private CloseableUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        CloseUtils.closeQuietly(closeable);
    }
}

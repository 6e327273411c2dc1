package com.kwad.sdk.core.e;

import com.kwad.sdk.core.log.Logger;

/** Stand-in for the bundled ad SDK's other name of its logger; hands on to {@link Logger}. */
public final class c {

    private c() {
    }

    public static void printStackTraceOnly(Throwable throwable) {
        Logger.printStackTraceOnly(throwable);
    }
}

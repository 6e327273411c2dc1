package com.kwad.sdk.core.log;

import android.util.Log;

/** Stand-in for the bundled ad SDK's logger: writes to the platform log. */
public final class Logger {
    private static final String TAG = "AdSdk";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

    public static void printStackTraceOnly(Throwable throwable) {
        Log.w(TAG, Log.getStackTraceString(throwable));
    }
}

package com.kwad.sdk.export.proxy;

/** Stand-in for the bundled ad SDK's listener helper: tells a download listener, when there is one. */
public final class AdHttpResponseHelper {

    private AdHttpResponseHelper() {
    }

    public static void notifyResponseStart(AdHttpResponseListener listener) {
        if (listener != null) {
            listener.onResponseStart();
        }
    }

    public static boolean notifyResponseProgress(AdHttpResponseListener listener, long bytesRead, long contentLength) {
        return listener != null && listener.onResponseProgress(bytesRead, contentLength);
    }

    public static void notifyResponseEnd(AdHttpResponseListener listener) {
        if (listener != null) {
            listener.onResponseEnd();
        }
    }
}

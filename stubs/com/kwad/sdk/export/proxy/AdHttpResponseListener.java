package com.kwad.sdk.export.proxy;

/** Stand-in for the bundled ad SDK's download listener; onResponseProgress answers true to stop. */
public interface AdHttpResponseListener {

    void onResponseStart();

    boolean onResponseProgress(long bytesRead, long contentLength);

    void onResponseEnd();
}

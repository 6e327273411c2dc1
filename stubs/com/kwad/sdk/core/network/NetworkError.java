package com.kwad.sdk.core.network;

/** Stand-in for the bundled ad SDK's request failures, each with a code below the HTTP codes and a message. */
public enum NetworkError {
    REQUEST_FAILED(-1, "request failed"),
    TIMEOUT(-2, "request timed out");

    public final int errorCode;
    public final String msg;

    NetworkError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}

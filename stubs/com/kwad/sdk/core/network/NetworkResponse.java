package com.kwad.sdk.core.network;

/** Stand-in for the bundled ad SDK's HTTP result: the code (or error code), HTTP code, body and error. */
public final class NetworkResponse {
    public int code;
    public int httpCode;
    public String body;
    public Exception exception;
}

package com.kwad.sdk.service.api;

/** Stand-in for the bundled ad SDK's HTTP proxy switch. */
public interface HttpProxyService {

    boolean isHttpProxyEnabled();
}

package com.kwad.sdk;

import com.kwad.sdk.core.network.proxy.InternalAdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;

/** Stand-in for the bundled ad SDK's proxy source: its internal HTTP proxy. */
public final class AdHttpProxyProvider {

    private AdHttpProxyProvider() {
    }

    public static AdHttpProxy getHttpProxy() {
        return new InternalAdHttpProxy();
    }
}

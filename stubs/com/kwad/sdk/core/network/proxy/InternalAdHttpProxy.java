package com.kwad.sdk.core.network.proxy;

/** Stand-in for the bundled ad SDK's internal HTTP proxy, handed out when the proxy service is on: the same download. */
public final class InternalAdHttpProxy extends DefaultAdHttpProxy {
}

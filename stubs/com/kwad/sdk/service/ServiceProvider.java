package com.kwad.sdk.service;

import java.util.Iterator;
import java.util.ServiceLoader;

/** Stand-in for the bundled ad SDK's service registry: the first implementation registered for the type, or null. */
public final class ServiceProvider {

    private ServiceProvider() {
    }

    public static <T> T get(Class<T> type) {
        Iterator<T> services = ServiceLoader.load(type).iterator();
        return services.hasNext() ? services.next() : null;
    }
}

package com.kwad.sdk.core;

/** Stand-in for the bundled ad SDK's web-bridge name of the JSON model type, {@link JsonModel}. */
public interface b_2 extends JsonModel {
}

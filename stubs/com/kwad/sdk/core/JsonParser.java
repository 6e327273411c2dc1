package com.kwad.sdk.core;

/** Stand-in for the bundled ad SDK's other name of the model parser type, {@link JsonParser2}. */
public interface JsonParser extends JsonParser2 {
}

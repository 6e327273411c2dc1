package com.kwad.sdk.core.response.a;

/**
 * Stand-in for the bundled ad SDK's base of its annotated JSON models. Their generated parsers are not
 * part of this code, so such a model reads and writes through {@link com.kwad.sdk.core.JsonModel}'s defaults.
 */
public abstract class a {
}

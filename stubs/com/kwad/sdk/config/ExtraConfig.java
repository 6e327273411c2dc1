package com.kwad.sdk.config;

import com.kwad.sdk.core.JsonModel;

/**
 * Stand-in for the bundled ad SDK's ExtraConfig, here only the JSON models nested in it:
 * other parsers create and write it; it has no parser and no fields of its own here.
 */
public final class ExtraConfig {
    public static final class ExtraInfo implements JsonModel {
    }
}

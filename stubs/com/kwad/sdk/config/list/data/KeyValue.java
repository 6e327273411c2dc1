package com.kwad.sdk.config.list.data;

import com.kwad.sdk.core.JsonModel;

/**
 * Stand-in for the bundled ad SDK's JSON model KeyValue:
 * other parsers create and write it; it has no parser and no fields of its own here.
 */
public final class KeyValue implements JsonModel {
}

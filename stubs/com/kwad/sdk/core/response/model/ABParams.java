package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;

/**
 * Stand-in for the bundled ad SDK's JSON model ABParams:
 * other parsers create and write it; it has no parser and no fields of its own here.
 */
public final class ABParams implements JsonModel {
}

package com.kwad.components.core.play;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PlayConfigParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model PlayConfigInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class PlayConfigInfo implements JsonModel {
    public int playMode;
    public long playDuration;

    @Override
    public void parseJson(JSONObject json) {
        new PlayConfigParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new PlayConfigParser().toJson(this, new JSONObject());
    }
}

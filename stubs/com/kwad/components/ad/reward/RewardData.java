package com.kwad.components.ad.reward;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardTitleJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's RewardData, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardData {
    public static final class TitleConfig implements JsonModel {
        public int style;
        public String title;
        public String firstText;
        public String secondText;
        public String thirdText;
        public String fourthText;
        public String fifthText;
        public String sixthText;
        public String seventhText;
        public String eighthText;

        @Override
        public void parseJson(JSONObject json) {
            new RewardTitleJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new RewardTitleJsonParser().toJson(this, new JSONObject());
        }
    }
}

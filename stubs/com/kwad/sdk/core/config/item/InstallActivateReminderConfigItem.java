package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.InstallActivateReminderJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's install-activate reminder config item, whose value is the JSON model
 * InstallActivateReminderConfig (the fields that its parser reads and writes; parseJson/toJson hand on to it).
 */
public final class InstallActivateReminderConfigItem extends ConfigItem<InstallActivateReminderConfigItem.InstallActivateReminderConfig> {

    public InstallActivateReminderConfigItem() {
        super(null, new InstallActivateReminderConfig());
    }

    public static final class InstallActivateReminderConfig implements JsonModel {
        public int noticeTotalCount;
        public int perAppNoticeCount;
        public int noticeAppearTime;
        public int noticeContinueTime;

        @Override
        public void parseJson(JSONObject json) {
            new InstallActivateReminderJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new InstallActivateReminderJsonConverter().toJson(this, new JSONObject());
        }
    }
}

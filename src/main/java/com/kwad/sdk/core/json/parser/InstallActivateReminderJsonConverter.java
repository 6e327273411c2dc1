/*
 * Converts the install-activate reminder config, which holds four integer counts and times, to and
 * from a JSONObject. parseJson and toJson cast the model and call the static readFields and
 * writeFields, and no state is kept. When a field's key is absent on read, that field falls back
 * to its own default. On write, all four fields are put out every time, zeros included.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstallActivateReminderJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InstallActivateReminderJsonConverter.readFields((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return InstallActivateReminderJsonConverter.writeFields((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jSONObject);
    }

    private static void readFields(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback comes from parsing a decoded string with Integer. It is used only when the
        // key is missing or its value is not numeric, so an explicit 0 in the JSON stays 0.
        installActivateReminderConfig.noticeTotalCount =
                jSONObject.optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.perAppNoticeCount =
                jSONObject.optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        // Every field follows the same pattern, so a partial config overrides only the keys it
        // carries and leaves the others at their defaults.
        installActivateReminderConfig.noticeAppearTime =
                jSONObject.optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.noticeContinueTime =
                jSONObject.optInt(StringDecoder.decode("", ""),
                        new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig,
                                          JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zeros are written rather than skipped. An absent key would read back as its default
        // instead of 0, so skipping would change the value on a round trip.
        JsonUtils
                .putValue(jSONObject, StringDecoder.decode("", ""), installActivateReminderConfig.noticeTotalCount);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), installActivateReminderConfig.perAppNoticeCount);
        JsonUtils
                .putValue(jSONObject, StringDecoder.decode("", ""), installActivateReminderConfig.noticeAppearTime);
        JsonUtils
                .putValue(jSONObject, StringDecoder.decode("", ""), installActivateReminderConfig.noticeContinueTime);
        return jSONObject;
    }
}

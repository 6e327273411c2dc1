/*
 * Reads and writes the three integer display settings of AdInfo.UnDownloadRegionConf (material
 * jump, action bar and describe bar types) for a JSONObject, after the JsonParser2 overrides cast
 * the model. Reading stops at a null object; otherwise absent keys become 0. Writing omits each 0
 * field, which is what a reader restores for a missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnDownloadRegionConfJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((AdInfo.UnDownloadRegionConf) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.UnDownloadRegionConf) model, json);
    }

    private static void applyJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        if (json == null) {
            return;
        }
        // All three fields are overwritten, so a partial object resets the missing ones to 0.
        unDownloadRegionConf.materialJumpType = json.optInt(StringDecoder.decode("", ""));
        unDownloadRegionConf.actionBarType = json.optInt(StringDecoder.decode("", ""));
        unDownloadRegionConf.describeBarType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, types 2, 0 and 1 produce an object with two keys.
        if (unDownloadRegionConf.materialJumpType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), unDownloadRegionConf.materialJumpType);
        }
        if (unDownloadRegionConf.actionBarType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), unDownloadRegionConf.actionBarType);
        }
        if (unDownloadRegionConf.describeBarType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), unDownloadRegionConf.describeBarType);
        }
        return json;
    }
}

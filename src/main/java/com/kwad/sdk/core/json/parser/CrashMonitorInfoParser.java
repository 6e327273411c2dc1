/*
 * Maps a CrashMonitorConfig to and from JSON through its one nested monitorInfo object, stored
 * under a single decoded key. parseJson and toJson are the JsonParser2 entry points; each casts
 * the generic model to CrashMonitorConfig, which throws ClassCastException for any other model
 * type, and then forwards to a private static worker.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorConfig;
import com.kwad.sdk.crash.online.monitor.model.MonitorInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashMonitorInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseCrashMonitorInfo((CrashMonitorConfig) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toCrashMonitorInfoJson((CrashMonitorConfig) poolSlot, object);
    }

    private static void parseCrashMonitorInfo(CrashMonitorConfig PoolSlot, JSONObject object) {
        if (object == null) {
            return;
        }
        // A fresh MonitorInfo replaces any earlier one on every non-null parse. It is handed
        // whatever optJSONObject returns, and that is null when the key is absent.
        PoolSlot.monitorInfo = new MonitorInfo();
        PoolSlot.monitorInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toCrashMonitorInfoJson(CrashMonitorConfig PoolSlot, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        JsonUtils.putJsonModel(object, StringDecoder.decode("", ""), PoolSlot.monitorInfo);
        return object;
    }
}

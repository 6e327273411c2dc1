package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the vendor analytics SDK's event API (com.umeng.umsdk:common, which no JVM can load:
 * see UMConfigure). An event goes to the debug log; nothing is sent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> properties) {
        Log.d("MobclickAgent", eventId + " " + properties);
    }
}

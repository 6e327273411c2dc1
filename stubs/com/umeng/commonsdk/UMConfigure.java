package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the vendor analytics SDK's set-up class (com.umeng.umsdk:common). The served AAR is
 * built for Android only: its classes carry no stack-map frames, so no JVM (and so not Robolectric)
 * can load them. This keeps the called members: it records the set-up and sends nothing.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean logEnabled;
    static String appKey;
    static String channel;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
    }
}

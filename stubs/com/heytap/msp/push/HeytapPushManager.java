package com.heytap.msp.push;

import android.content.Context;

/** Plain stand-in for a phone maker's push SDK (not served; device push is not rebuilt): push is not supported. */
public class HeytapPushManager {
    /**
     * Always false here, whatever the device; the real manager checks whether the device it runs
     * on supports its push service.
     */
    public static boolean isSupportPush(Context context) {
        return false;
    }
}

package com.vivo.push;

import android.content.Context;

/** Plain stand-in for a phone maker's push SDK (not served; device push is not rebuilt): push is not supported. */
public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        // False whatever the device, whereas the SDK answers true on phones its push serves.
        return false;
    }
}

package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for a phone maker's mobile-services agent (not served; device push is not
 * rebuilt): connecting reports, on the main thread, that the services are not available, and a push
 * token request reports the same, with no token.
 */
public class HMSAgent {

    /** The result code of a request that the device's services cannot serve. */
    public static final int RESULT_NOT_SUPPORTED = -1000;

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rst);
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) new Handler(Looper.getMainLooper()).post(() -> handler.onConnect(RESULT_NOT_SUPPORTED));
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) new Handler(Looper.getMainLooper()).post(() -> handler.onResult(RESULT_NOT_SUPPORTED));
        }
    }
}

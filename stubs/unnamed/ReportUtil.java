// Stand-in for the ad SDK's reporting (the SDK is not served): reports go to the ad log only.
package unnamed;

import org.json.JSONObject;

import java.util.UUID;

public final class ReportUtil {
    private static final String TAG = "ygsdk_AD_STATIST_LOG";

    private ReportUtil() {
    }

    public static void report(ErrorInfo errorInfo) {
        AdLogger2.error(TAG, String.valueOf(errorInfo));
    }

    public static void send(String event, JSONObject values) {
        AdLogger2.info(TAG, event + " " + values);
    }

    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }
}

// Stand-in for a bundled SDK's event logger (the SDK is not served): every call is written to
// the ad log; nothing is sent anywhere.
package unnamed;

import android.content.Context;

import java.util.Map;

public class SdkLogger {
    private final String tag;

    public SdkLogger(String tag) {
        this.tag = tag;
    }

    public static void log(String tag, String message) {
        AdLogger2.debug(tag, message);
    }

    private void write(String what) {
        AdLogger2.debug(tag, what);
    }

    public void log(int level, String event, Map<String, String> values) {
        write(level + " " + event + " " + values);
    }

    public void logTagged(int level, String event, Map<String, String> values) {
        log(level, event, values);
    }

    public void sendEvent(String event, Map<String, String> values) {
        log(0, event, values);
    }

    public void track(String event, Map<String, String> values) {
        log(0, event, values);
    }

    public void clearLevel(int level, String event) {
        write("clear " + level + " " + event);
    }

    public void flushLevel(int level, String event) {
        write("flush " + level + " " + event);
    }

    public void setEnabledLevel(int level, boolean enabled) {
        write("level " + level + " " + enabled);
    }

    public void setLimit(long limit) {
        write("limit " + limit);
    }

    public void resetLimitTo(int limit) {
        write("limit " + limit);
    }

    public void setDelay(long delay) {
        write("delay " + delay);
    }

    public void init(Context context, Map<String, String> values) {
        write("init " + values);
    }

    public void initWithLimit(Context context, int limit) {
        write("init, limit " + limit);
    }

    public void configure(Context context, Map<String, String> values) {
        write("configure " + values);
    }

    public void startSession(Context context) {
        write("session start");
    }

    public void release(Context context) {
        write("release");
    }

    public void report(Context context, String event, String value) {
        write(event + " " + value);
    }
}

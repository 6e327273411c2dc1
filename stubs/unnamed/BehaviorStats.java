// Stand-in for the ad SDK's behaviour report statistics (the SDK is not served): written to the log.
package unnamed;

public final class BehaviorStats {
    private BehaviorStats() {
    }

    public static void record(int code, String value, boolean retried, boolean succeeded) {
        AdLogger2.debug("ygsdk_BEHAVIOR", code + " " + value + " retried=" + retried + " ok=" + succeeded);
    }
}

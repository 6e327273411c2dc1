// Stand-in for the ad SDK's attribution parameter (the SDK is not served): none is known here.
package unnamed;

public final class AttributionParams {
    private AttributionParams() {
    }

    public static String currentValue() {
        return "";
    }
}

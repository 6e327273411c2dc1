// Stand-in for the ad SDK's error report (the SDK is not served): what failed, and the data.
package unnamed;

public class ErrorInfo {
    public String key;
    public String rawJson;
    public String message;

    @Override
    public String toString() {
        return message + " [" + key + "] " + rawJson;
    }
}

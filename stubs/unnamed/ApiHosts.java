// Stand-in for the ad SDK's server hosts (the SDK's servers are not served): reserved names that
// lead nowhere; RequestCall sends nothing.
package unnamed;

public final class ApiHosts {
    private ApiHosts() {
    }

    public static String primaryHost() {
        return "https://ad-sdk.invalid/";
    }

    public static String secondaryHost() {
        return "https://ad-sdk-attribution.invalid/";
    }

    public static String compose(String host, String serviceName, String path) {
        return host + serviceName + path;
    }
}

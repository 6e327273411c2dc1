// Stand-in for the ad SDK's ad source (the SDK is not served): one ad network, by name and type.
package unnamed;

public class AdSource {
    private final String platformName;
    private final String sourceType;

    public AdSource(String platformName, String sourceType) {
        this.platformName = platformName;
        this.sourceType = sourceType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getSourceType() {
        return sourceType;
    }
}

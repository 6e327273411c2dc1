// Stand-in for the ad SDK's package tracker (the SDK is not served): it tracks no package.
package unnamed;

public final class PackageTracker {
    private static final PackageTracker INSTANCE = new PackageTracker();

    public static PackageTracker getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return null;
    }
}

/*
 * Compile-time build constants for a bridge module: version code 1, version name 1.0, release
 * build, debug off.
 */
package unnamed;

public final class DsBridgeConfig {
    public static final int versionCode = 1;
    public static final boolean debug = false;
    public static final String bridgeNamespace = "wendu.dsbridge";
    public static final String versionName = "1.0";
    public static final String buildType = "release";
}

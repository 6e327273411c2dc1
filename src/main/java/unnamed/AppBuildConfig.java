/*
 * Compile-time build constants for a release build with debugging switched off.
 */
package unnamed;

public final class AppBuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.permissionx.guolindev";
    public static final String buildType = "release";
}

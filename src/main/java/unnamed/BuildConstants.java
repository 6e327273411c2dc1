/*
 * Compile-time constants for the build type, the debug flag and a package name string.
 */
package unnamed;

public final class BuildConstants {

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String EXTRACTOR_PACKAGE = "com.google.android.exoplayer2.extractor";
}

/*
 * Build constants for a release build with debugging and logging off; as static final constants,
 * they are inlined into readers at compile time.
 */
package unnamed;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.heytap.mcssdk";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "3.4.0";
  public static final int VERSION_CODE = 3400;

  public static final boolean ENABLE_LOG = false;
}

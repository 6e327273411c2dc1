// Stand-in for a bundled SDK's settings (the SDK is not served): the values SdkBridge reads.
package unnamed;

public class SdkConfig {
    public String getVersionName() { return ""; }
    public boolean isEnabledFlag() { return false; }
    public int getRetryCount() { return 3; }
    public int getStatusCode() { return 0; }
    public boolean isLoggedIn() { return false; }
    public String getDeviceModel() { return android.os.Build.MODEL; }
    public String getDeviceId() { return ""; }
    public String getPackageList() { return ""; }
    public String[] getTags() { return new String[0]; }
    public int getLevel() { return 5; }
    public int getRegion() { return 4; }
    public boolean isDebuggable() { return false; }
    public String getSessionId() { return ""; }
}

// Stand-in for the ad SDK's device facts (the SDK is not served), read from the system.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The app's id of this device (DeviceIdUtil's). */
    public static String phoneId() {
        return DeviceIdUtil.INSTANCE.getUniqueId(Utils.getApp());
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.INSTANCE.getUniqueId(context);
    }

    public static String getHttpUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public static String getWebUserAgent() {
        return getHttpUserAgent();
    }

    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isUsbDebugEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isSimCardReady() {
        TelephonyManager telephony = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}

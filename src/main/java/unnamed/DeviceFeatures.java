/*
 * Classifies the device form factor and platform features, caching each answer in a static
 * nullable Boolean so the PackageManager or Configuration is normally queried once per process. A
 * null field means the answer has not been computed yet. Once a field is set, later calls return
 * it regardless of which Context or PackageManager is passed. Several checks ask PlatformSupport
 * for API gating before querying the system feature, and composite checks such as isLowEndWatch
 * reuse the cached watch and cn answers. The caches are unsynchronized, so concurrent first calls
 * may each compute and store the value.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class DeviceFeatures {
    @Nullable
    public static Boolean cachedIsWatch;
    @Nullable
    public static Boolean cachedIsTelevision;
    @Nullable
    public static Boolean cachedIsIotOrEmbedded;
    @Nullable
    public static Boolean cachedHasCnGoogle;
    @Nullable
    public static Boolean cachedIsAutomotive;
    @Nullable
    public static Boolean cachedHasServicesUpdater;
    @Nullable
    public static Boolean cachedIsLargeScreen;
    @Nullable
    public static Boolean cachedSmallestWidthLarge;

    @TargetApi(20)
    @KeepForSdk
    public static boolean isWatchDevice(@RecentlyNonNull Context context) {
        return isWatch(context.getPackageManager());
    }

    /**
     * Always returns false and ignores the context.
     */
    @Deprecated
    @KeepForSdk
    public static boolean isLegacyDisabled(@RecentlyNonNull Context context) {
        return false;
    }

    @TargetApi(21)
    @KeepForSdk
    public static boolean isCnGoogleDevice(@RecentlyNonNull Context context) {
        return hasCnGoogleFeature(context);
    }

    @KeepForSdk
    public static boolean hasServicesUpdater(@RecentlyNonNull Context context) {
        // Both system features are required, and a false result is cached too.
        if (cachedHasServicesUpdater == null) {
            PackageManager packageManager = context.getPackageManager();
            cachedHasServicesUpdater = packageManager.hasSystemFeature("com.google.android.feature.services_updater") && packageManager.hasSystemFeature("cn.google.services");
        }
        return cachedHasServicesUpdater;
    }

    @KeepForSdk
    public static boolean isLargeScreen(@RecentlyNonNull Resources resources) {
        boolean isLarge = false;
        // A null Resources returns false without touching the cache, so a later call with real
        // resources still computes the answer.
        if (resources == null) {
            return false;
        }

        if (cachedIsLargeScreen == null) {
            // Masking screenLayout with 15 extracts the screen size class. Classes up to 3 (large)
            // fall back to the smallest-width test, while xlarge (4) counts as large directly.
            if ((resources.getConfiguration().screenLayout & 15) <= 3) {
                if (cachedSmallestWidthLarge == null) {
                    Configuration configuration = resources.getConfiguration();
                    // Example: size class 2 with smallestScreenWidthDp 600 counts as large; with
                    // 599 it does not.
                    cachedSmallestWidthLarge = (configuration.screenLayout & 15) <= 3 && configuration.smallestScreenWidthDp >= 600;
                }
                if (cachedSmallestWidthLarge) {
                    isLarge = true;
                }
            } else {
                isLarge = true;
            }
            cachedIsLargeScreen = isLarge;
        }
        return cachedIsLargeScreen;
    }

    @KeepForSdk
    public static boolean isUserBuild() {
        int tmp = com.google.android.gms.common.xDG.xDG;
        return "user".equals(Build.TYPE);
    }

    public static boolean isIotOrEmbedded(@RecentlyNonNull Context context) {
        if (cachedIsIotOrEmbedded == null) {
            // Either the iot or the embedded feature is enough.
            cachedIsIotOrEmbedded = context.getPackageManager().hasSystemFeature("android.hardware.type.iot") || context.getPackageManager().hasSystemFeature("android.hardware.type.embedded");
        }
        return cachedIsIotOrEmbedded;
    }

    @KeepForSdk
    public static boolean isTelevisionDevice(@RecentlyNonNull Context context) {
        return isTelevision(context.getPackageManager());
    }

    @KeepForSdk
    public static boolean isAutomotiveDevice(@RecentlyNonNull Context context) {
        return isAutomotive(context.getPackageManager());
    }

    @KeepForSdk
    public static boolean isTelevision(@RecentlyNonNull PackageManager packageManager) {
        if (cachedIsTelevision == null) {
            // Any one of the three features marks the device as a television.
            cachedIsTelevision = packageManager.hasSystemFeature("com.google.android.tv") || packageManager.hasSystemFeature("android.hardware.type.television") || packageManager.hasSystemFeature("android.software.leanback");
        }

        return cachedIsTelevision;
    }

    @KeepForSdk
    public static boolean isAutomotive(@RecentlyNonNull PackageManager packageManager) {
        if (cachedIsAutomotive == null) {
            boolean isAutomotive = false;
            // When PlatformSupport rejects automotive, the package manager is not queried and
            // false is cached.
            if (PlatformSupport.supportsAutomotiveFeature() && packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                isAutomotive = true;
            }
            cachedIsAutomotive = isAutomotive;
        }
        return cachedIsAutomotive;
    }

    @TargetApi(26)
    @KeepForSdk
    public static boolean isLowEndWatch(@RecentlyNonNull Context context) {
        // Since && binds tighter than ||, this reads as (watch and not newer platform) or (watch
        // and cn feature and no automotive support).
        return isWatchDevice(context) && !PlatformSupport.isNewerWatchPlatform() || (isWatchDevice(context) && hasCnGoogleFeature(context) && !PlatformSupport.supportsAutomotiveFeature());
    }

    @TargetApi(20)
    @KeepForSdk
    public static boolean isWatch(@RecentlyNonNull PackageManager packageManager) {
        if (cachedIsWatch == null) {
            boolean isWatch = false;
            if (PlatformSupport.supportsWatchFeature() && packageManager.hasSystemFeature("android.hardware.type.watch")) {
                isWatch = true;
            }
            cachedIsWatch = isWatch;
        }
        return cachedIsWatch;
    }

    @TargetApi(21)
    public static boolean hasCnGoogleFeature(@RecentlyNonNull Context context) {
        if (cachedHasCnGoogle == null) {
            cachedHasCnGoogle = PlatformSupport.supportsCnGoogleFeature() && context.getPackageManager().hasSystemFeature("cn.google");
        }
        return cachedHasCnGoogle;
    }
}

package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the social share/login SDK's entry point (not served here). A platform counts as
 * installed when its app is on the device. Sign-in is a service that is not rebuilt: a request for
 * the user's profile answers, on the main thread, as a user who cancels; removing a sign-in reports
 * it done.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new java.util.HashMap<>()));
    }

    /** The platforms' apps answer through the calling activity; nothing answers here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

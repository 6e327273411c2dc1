/*
 * Holds only a path and a Bundle of extras, unlike ARouter's Postcard, which also carries a group,
 * flags, a timeout and animation options.
 */
package com.alibaba.android.arouter.facade;

import android.os.Bundle;
import com.alibaba.android.arouter.launcher.ARouter;

/** Stand-in for ARouter's Postcard (see ARouter): a path and the extras to start it with. */
public class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Starts the activity routed at this path; null, as for any activity route (or when no route matches). */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}

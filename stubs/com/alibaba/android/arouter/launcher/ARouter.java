package com.alibaba.android.arouter.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter (served as arouter-api 1.5.2, but that build calls the old support library
 * at run time and needs a route table from its annotation processor, which Kotlin sources don't
 * reach). Routes are the app's activities in its manifest that carry @Route; navigating to a path
 * starts its activity with the postcard's extras from the application, as a new task. A path with
 * no route is logged and goes nowhere.
 */
public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    /**
     * Returns the instance at once, unlike ARouter, which throws until ARouter.init has been
     * called.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Always starts from the application as a new task; ARouter instead uses a given activity
     * context when there is one, and sends a lost path to its callback or degrade service.
     */
    public Object navigation(Postcard postcard) {
        Context app = currentApplication();
        Class<?> target = routes(app).get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        app.startActivity(new Intent(app, target).putExtras(postcard.getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }

    /** The running application (the one ARouter.init would be given). */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    private synchronized Map<String, Class<?>> routes(Context context) {
        if (routes != null) return routes;
        routes = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return routes;
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                    Route route = type.getAnnotation(Route.class);
                    if (route != null) routes.put(route.path(), type);
                } catch (ClassNotFoundException | LinkageError ignored) {
                    // an activity the manifest names but the build lacks is no route
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the app's activities", e);
        }
        return routes;
    }
}

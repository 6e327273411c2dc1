/*
 * Reads the app's activity list from the package manager, then loads each activity class ahead of
 * use.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Loads the classes of the app's activities ahead of their first start, so that they open quickly. */
object ActivityPreloader {

    @JvmStatic
    fun preload(context: Context) {
        val activities = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return
        for (info in activities) {
            try {
                // Passing false loads the class without initialising it, so no static code runs
                // here.
                Class.forName(info.name, false, context.classLoader)
            } catch (e: Throwable) {
                // Any failure, even an Error, is logged under the class name and the loop goes on
                // to the next activity.
                Logger.logWarning(info.name, e.toString())
            }
        }
    }
}

/*
 * Every fact is read fresh on each access: the version name from the package manager, debuggable
 * from the application flags, the model from Build, and the channel through ChannelConfig.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.quaronia.finevideo.AppContext

/** The installed app's facts: version, build kind, packaged channel, device model. */
object AppInfo {

    /**
     * The renamed JVM getter keeps the property from clashing with the no-argument
     * getVersionName() for Java callers.
     */
    @get:JvmName("versionNameValue")
    val versionName: String
        get() = getVersionName(AppContext.getContext())

    fun getVersionName(): String = versionName

    val deviceModel: String
        get() = Build.MODEL ?: ""

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun isDebugBuild(): Boolean =
        AppContext.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The channel packed into the installed package. */
    fun getChannelId(): String = ChannelConfig.readChannel(AppContext.getContext())
}

/** App facts under the name the splash uses: [AppInfo]. */
typealias AppInfoUtil = AppInfo

/** App facts under another name: [AppInfo]. */
typealias AppVersionInfo = AppInfo

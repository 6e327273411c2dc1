/*
 * Reads Settings.Secure.ANDROID_ID through the context's resolver and gives empty text when the
 * platform returns null.
 */
package unnamed

import android.content.Context
import android.provider.Settings

/** The device's id for analytics: Android's id for this app and user. */
object DeviceIdUtil {

    fun getUniqueId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

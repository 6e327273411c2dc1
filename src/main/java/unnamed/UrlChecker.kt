/*
 * True only for strings that URLUtil recognises as http or https URLs; a null string gives false.
 */
package unnamed

import android.webkit.URLUtil

/** Whether a string is a web address that an image can be fetched from. */
object UrlChecker {
    @JvmStatic
    fun isValid(url: String?): Boolean = URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)
}

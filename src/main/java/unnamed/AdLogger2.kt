/*
 * A thin logcat front: each method replaces a null tag with DEFAULT_TAG and a null message with an
 * empty string, then writes at its own level. log, d, logInfo and logError only forward.
 */
package unnamed

import android.util.Log

/** The ad layer's log, written to logcat under the caller's tag. */
object AdLogger2 {
    private const val DEFAULT_TAG = "AdLogger"

    @JvmStatic
    fun isDebug(): Boolean = Log.isLoggable(DEFAULT_TAG, Log.DEBUG)

    @JvmStatic
    fun log(tag: String?, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        Log.d(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?) = error(tag, msg)
}

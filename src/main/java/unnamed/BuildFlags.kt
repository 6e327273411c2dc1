package unnamed

import com.quaronia.finevideo.AppContext

/** Global build parameters: whether this is a debug build, and so whether logs are written. */
object BuildFlags {
    @JvmStatic
    fun isDebug(): Boolean = AppEnvUtil.isDebuggable(AppContext.getContext())

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebug()
}

package unnamed

import com.blankj.utilcode.util.Utils

/** Global build parameters: whether this is a debug build, and so whether logs are written. */
object BuildFlags {
    @JvmStatic
    fun isDebug(): Boolean = AppEnvUtil.isDebuggable(Utils.getApp())

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebug()
}

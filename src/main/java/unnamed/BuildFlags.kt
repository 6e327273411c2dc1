package unnamed

import com.quaronia.finevideo.AppContext
import com.yao.guang.base.services.function.FunctionInnerBuy

/** Global build parameters: whether this is a debug build, and so whether logs are written. */
object BuildFlags {
    @JvmStatic
    fun isDebug(): Boolean = AppEnvUtil.isDebuggable(AppContext.getContext())

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebug()

    /** Whether this build leaves out ads: this one has them. */
    @JvmStatic
    fun isAdFreeBuild(): Boolean = false

    private val innerBuy = FunctionInnerBuy()

    /** The in-app purchase service. */
    @JvmStatic
    fun getInnerBuy(): FunctionInnerBuy? = innerBuy
}

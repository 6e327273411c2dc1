package unnamed

import android.content.Context
import com.quaronia.finevideo.AppContext
import com.yao.guang.base.services.function.FunctionInnerBuy

/**
 * Global build parameters: whether this is a debug build (which also talks to the test servers), and
 * so whether logs are written. AppEnv and SdkHelper are other names for it.
 */
object BuildFlags {
    @JvmStatic
    fun isDebug(): Boolean = AppEnvUtil.isDebuggable(AppContext.getContext())

    @JvmStatic
    fun isDebugBuild(): Boolean = isDebug()

    @JvmStatic
    fun isTestEnv(): Boolean = isDebug()

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebug()

    @JvmStatic
    fun getContext(): Context = AppContext.getContext()

    /** Whether the debug features (the test switch) are on: in a debug build. */
    @JvmStatic
    fun isEnabled(): Boolean = isDebug()

    /** Whether this build leaves out ads: this one has them. */
    @JvmStatic
    fun isAdFreeBuild(): Boolean = false

    private val innerBuy = FunctionInnerBuy()

    /** The in-app purchase service. */
    @JvmStatic
    fun getInnerBuy(): FunctionInnerBuy? = innerBuy
}

typealias AppEnv = BuildFlags
typealias SdkHelper = BuildFlags

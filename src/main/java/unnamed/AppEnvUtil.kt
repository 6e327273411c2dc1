package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * App 环境与显示信息通用工具。
 *
 * 提供是否为调试包、dp 转 px 等通用能力。
 */
object AppEnvUtil {

    /**
     * 是否为调试包。
     *
     * @param context Context（建议传 Application Context 或 Activity Context）。
     * @return true 表示 debuggable，false 表示非调试或无法判断。
     */
    fun isDebuggable(context: Context): Boolean {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                ?: return false
            (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * dp 转 px（四舍五入取整）。
     *
     * @param context Context。
     * @param dpValue 待转换的 dp 值。
     * @return 转换后的 px 像素值（Int）。
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }

    // The same conversion in the forms that callers use under the names DensityUtils, DensityUtil,
    // DimensionUtils and DisplayHelper: with the context first or last, or without one (the system's density).
    fun dpToPx(dp: Number, context: Context): Int = dpToPx(context, dp.toFloat())
    fun dp2px(dp: Number, context: Context): Int = dpToPx(context, dp.toFloat())
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)
    fun dp(dp: Number, context: Context): Int = dpToPx(context, dp.toFloat())
    fun dpToPxFloat(dp: Number, context: Context): Float = dp.toFloat() * context.resources.displayMetrics.density

    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)
    fun dpToPx(dp: Float): Int = SizeUtils.dp2px(dp)
    fun dp(dp: Float): Int = SizeUtils.dp2px(dp)

    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()
    fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()
    fun screenWidth(): Int = getScreenWidth()
    fun screenHeight(): Int = getScreenHeight()
    fun statusBarHeight(): Int = BarUtils.getStatusBarHeight()
}

typealias DensityUtils = AppEnvUtil
typealias DensityUtil = AppEnvUtil
typealias DimensionUtils = AppEnvUtil
typealias DisplayHelper = AppEnvUtil

fun Number.dp2px(context: Context): Int = AppEnvUtil.dp2px(this, context)
fun Number.dpToPx(context: Context): Int = AppEnvUtil.dpToPx(this, context)
fun Number.dp(context: Context): Int = AppEnvUtil.dp(this, context)
fun Number.dpToPxFloat(context: Context): Float = AppEnvUtil.dpToPxFloat(this, context)

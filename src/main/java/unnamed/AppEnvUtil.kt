package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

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
}

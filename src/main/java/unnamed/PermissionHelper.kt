/*
 * Requests Android permissions in batches. It first drops permissions that are already granted. If
 * any remaining one was requested within the last 48 minutes, it reports that subset through a
 * denial dialog and a callback. Otherwise it stamps every pending permission with the current time
 * in CacheManager and hands the batch to PermissionGuideActivity. Timestamps live under
 * RECORD_KEY_PREFIX plus the permission string, which is how recordRequest, isRequestExpired and
 * getLastRequestTime share one value per permission. A private callback class turns the activity's
 * result into onAllGranted, or into the denial dialog plus onGrantDenied.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.substitute.common.permission.PermissionGuideActivity
import com.quaronia.substitute.common.permission.PermissionGuideDialog

/**
 * 权限申请与申请记录的统一入口。
 */
object PermissionHelper {

    /**
     * Changing this prefix makes timestamps already stored under the old keys unreachable, so
     * every permission would look never requested.
     */
    const val RECORD_KEY_PREFIX = "PermissionRecord_"

    // 同一权限两次系统请求的最小间隔：48 分钟
    const val RECORD_VALIDITY_MS = 48 * 60 * 1000L

    /**
     * 统一的权限申请入口。
     * 逻辑：
     * 1) 过滤掉已授权的权限，全部已授权时直接回调；
     * 2) 存在 48 分钟内请求过的权限时，按需 Toast 提示，弹出引导窗口并回调拒绝列表；
     * 3) 否则记录本次请求时间，调用 PermissionGuideActivity 发起请求，结果在回调中处理。
     */
    fun requestPermissions(
        activity: FragmentActivity,
        permissionList: List<String>,
        usageDescription: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        showToast: Boolean = false,
        onDialogResult: ((Boolean) -> Unit)? = null
    ) {
        // 过滤出尚未授权的权限
        val pending = filterNotGranted(permissionList)
        // Nothing is left to ask for, so success fires without any dialog, activity start or
        // timestamp write.
        if (pending.isEmpty()) {
            onAllGranted()
            return
        }
        // 找出 48 分钟内请求过的权限，这些权限不再发起系统请求
        val recentlyRequested = filterRecentlyRequested(pending)

        // One recent permission is enough to skip the system request for the whole batch, yet only
        // the recent subset is reported as denied; the other pending permissions are neither
        // requested nor stamped.
        if (recentlyRequested.isNotEmpty()) {
            // 存在刚请求过的权限时，只弹引导窗口提醒
            if (showToast) {
                showLongText(buildDeniedMessage(recentlyRequested), activity)
            }
            // The dialog is shown and onGrantDenied runs right away in the same call, so callers
            // must not assume the dialog has been answered when the callback fires.
            PermissionGuideDialog.showDeniedDialog(activity, recentlyRequested, onDialogResult, usageDescription)
            onGrantDenied(recentlyRequested)
            return
        }
        // Times are written before the activity starts. A second call within 48 minutes therefore
        // takes the recent branch even while this request is still open or was never answered.
        markAllRequested(pending)
        // 真正调用 PermissionGuideActivity，把所有权限交给它调度，并用回调处理结果
        PermissionGuideActivity.start(
            activity,
            "",
            usageDescription,
            PermissionResultCallback(
                onAllGranted,
                showToast,
                activity,
                pending,
                onDialogResult,
                usageDescription,
                onGrantDenied
            ),
            { scope, denied -> showPermissionGuide(activity, usageDescription, scope, denied) },
            pending
        )
    }

    /**
     * 过滤出尚未授权的权限。
     */
    fun filterNotGranted(permissionList: List<String>): List<String> {
        // The check runs against the application context from Utils.getApp(), not the activity
        // passed to requestPermissions.
        return permissionList.filterNot { permission ->
            PermissionStatus.isGranted(Utils.getApp(), permission)
        }
    }

    /**
     * 筛选出 48 分钟内已经请求过的权限。
     */
    private fun filterRecentlyRequested(permissionList: List<String>): List<String> {
        // Input order is kept, so the dialog and the denied callback list permissions in the order
        // the caller gave them.
        val result = ArrayList<String>(permissionList.size)
        for (item in permissionList) {
            // Example: a request made 10 minutes ago gives 600000 ms, which is not above 2880000
            // ms, so the permission is kept as recent.
            if (!isRequestExpired(item)) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * 把列表中的权限都记录为刚刚请求过。
     */
    private fun markAllRequested(permissionList: List<String>) {
        if (permissionList.isEmpty()) {
            return
        }
        for (item in permissionList) {
            recordRequest(item)
        }
    }

    /**
     * 拼接权限的中文名，用于提示文案。
     */
    fun joinPermissionNames(permissionList: List<String>): String {
        val builder = StringBuilder()
        for (item in permissionList) {
            builder.append(getCnName(item))
            // A separator follows each name unless that item's first position in the list is the
            // last index.
            if (permissionList.indexOf(item) != permissionList.lastIndex) {
                builder.append("")
            }
        }
        return builder.toString()
    }

    /**
     * 以逗号分隔的权限中文名。
     */
    fun joinCnNames(permissionList: List<String>): String {
        // Empty input returns before any builder or name lookup.
        if (permissionList.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        for (item in permissionList) {
            builder.append(getCnName(item))
            // Same rule as joinPermissionNames: a comma follows a name whose first position is not
            // the last index.
            if (permissionList.lastIndex != permissionList.indexOf(item)) {
                builder.append(",")
            }
        }
        return builder.toString()
    }

    /**
     * 构建权限被拒时的提示文案。
     */
    private fun buildDeniedMessage(deniedList: List<String>): String {
        val sb = StringBuilder()
        // The message is a fixed prefix, the app name, a '>' marker, the joined permission names,
        // then a fixed suffix.
        sb.append("")
            .append(AppUtils.getAppName())
            .append(">")
            .append(joinPermissionNames(deniedList))
            .append("权限")
            .append("，否则无法使用此功能")
        return sb.toString()
    }

    /**
     * 记录一次权限请求时间，方便下次跳过重复请求。
     */
    private fun recordRequest(permission: String) {
        // Uses wall-clock time, so changing the device clock shifts when the 48-minute window
        // ends.
        CacheManager.putLong(recordKey(permission), System.currentTimeMillis())
    }

    /**
     * 判断距上次请求是否已超过 48 分钟。
     */
    private fun isRequestExpired(permission: String): Boolean {
        val lastTime = getLastRequestTime(permission)
        // Example: a stamp 50 minutes old gives 3000000 ms, which exceeds 2880000, so the request
        // counts as expired and may be sent again; the result for a never-stored key depends on
        // the value CacheManager.getLong returns.
        return System.currentTimeMillis() - lastTime > RECORD_VALIDITY_MS
    }

    /**
     * PermissionGuideActivity 的请求结果回调。
     */
    private class PermissionResultCallback(
        private val onAllGranted: () -> Unit,
        private val showToast: Boolean,
        private val activity: FragmentActivity,
        private val pendingPermissions: List<String>,
        private val onDialogResult: ((Boolean) -> Unit)?,
        private val usageDescription: String,
        private val onGrantDenied: (List<String>) -> Unit
    ) : PermissionGuideActivity.ResultCallback {
        /**
         * 全部允许时直接回调；否则弹引导窗口并回调拒绝列表。
         */
        override fun onResult(
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // A full grant skips the toast and dialog; onGrantDenied is not called in this case.
            if (allGranted) {
                onAllGranted()
                return
            }
            if (showToast) {
                showLongText(buildDeniedMessage(deniedList), activity)
            }
            // The dialog receives the whole pending list captured at request time, not just the
            // deniedList returned by the activity.
            PermissionGuideDialog.showDeniedDialog(
                activity,
                pendingPermissions,
                onDialogResult,
                usageDescription
            )
            // Only the permissions the activity reported as denied reach the caller.
            onGrantDenied(deniedList)
        }
    }

    /**
     * 弹出权限说明窗口。
     */
    private fun showPermissionGuide(
        activity: FragmentActivity,
        usageDescription: String,
        scope: PermissionScope,
        deniedList: List<String>
    ) {
        // Shows the explain dialog for the permissions the activity passes back.
        PermissionGuideDialog.showExplainDialog(
            activity,
            deniedList,
            usageDescription
        )
    }

    /**
     * 全局存储 key，用来追踪不同权限的上次请求时间。
     */
    private fun recordKey(permission: String): String {
        return RECORD_KEY_PREFIX + permission
    }

    /**
     * Public so callers can read the same timestamp that isRequestExpired compares against.
     */
    fun getLastRequestTime(permission: String): Long  = CacheManager.getLong(recordKey(permission))


    /**
     * 是否已全部授权。
     */
    fun allGranted(permissionList: List<String>): Boolean {
        // True for an empty list, because filtering nothing leaves nothing pending.
        return filterNotGranted(permissionList).isEmpty()
    }

    // 权限中文名
    fun getCnName(permission: String): String {
        // Four manifest permissions have their own branch; every other permission string falls to
        // the else branch.
        return when (permission) {
            android.Manifest.permission.RECORD_AUDIO -> ""
            android.Manifest.permission.CAMERA -> ""
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> ""
            android.Manifest.permission.WRITE_SETTINGS -> ""
            else -> ""
        }
    }
}

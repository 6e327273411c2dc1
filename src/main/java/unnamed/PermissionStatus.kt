/*
 * Checks one permission directly and forwards every request form to PermissionHelper. The three
 * request overloads end in one call to requestPermissions, and array inputs are turned into lists
 * on the way. isGranted over an array asks PermissionHelper whether all of them are granted.
 * PermissionScope only carries a list of permission names.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Whether a permission is granted to the app. */
object PermissionStatus {
    /**
     * True only when the context's grant state is PERMISSION_GRANTED.
     */
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/** The permissions that the system will no longer ask for, handed to the explain step. */
class PermissionScope(val permissions: List<String>)

/**
 * Permission requests in the forms that the screens use, handed on to [PermissionHelper]; its toast
 * flag is toSettingShowToast. PermissionHelper always reports a refusal at once, so force and
 * immediateNotGrantedOnError change nothing.
 */
object PermissionRequester {
    fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        reason: String,
        success: () -> Unit,
        fail: (List<String>) -> Unit,
        toSettingShowToast: Boolean = false
    ) = PermissionHelper.requestPermissions(activity, permissions, reason, success, fail, toSettingShowToast)

    /**
     * Calls the list form without its last argument, so toSettingShowToast stays false for this
     * form.
     */
    fun request(
        activity: FragmentActivity,
        permissions: Array<String>,
        reason: String,
        success: () -> Unit,
        fail: (List<String>) -> Unit,
        force: Boolean = false
    ) = request(activity, permissions.toList(), reason, success, fail)

    /**
     * Also leaves toSettingShowToast false.
     */
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        simpleReason: String,
        onGrantedRequest: () -> Unit,
        onDeniedRequest: (List<String>) -> Unit,
        immediateNotGrantedOnError: Boolean = false
    ) = request(activity, permissions, simpleReason, onGrantedRequest, onDeniedRequest)

    fun isGranted(permissions: Array<String>): Boolean = PermissionHelper.allGranted(permissions.toList())
}

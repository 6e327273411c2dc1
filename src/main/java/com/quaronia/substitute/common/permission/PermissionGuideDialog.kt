/*
 * Both dialogs are plain AlertDialogs shown at once over the given activity, with text supplied by
 * the caller. The denied dialog's positive button leads to this app's page in system settings.
 */
package com.quaronia.substitute.common.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.quaronia.finevideo.R

/** Dialogs about permissions: why a feature needs them, and where to switch them on once refused. */
object PermissionGuideDialog {

    /** Says what [permissions] are for; a refusal stands. */
    fun showExplainDialog(activity: Activity, permissions: List<String>, description: String) {
        // OK has no listener, so it only dismisses.
        AlertDialog.Builder(activity)
            .setMessage(description)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Says that [permissions] were refused and offers the app's settings page; [onResult] hears
     * whether the user went there.
     */
    fun showDeniedDialog(
        activity: Activity,
        permissions: List<String>,
        onResult: ((Boolean) -> Unit)?,
        description: String
    ) {
        // The package URI built from activity.packageName opens this app's own details page.
        AlertDialog.Builder(activity)
            .setMessage(description)
            .setPositiveButton(R.string.permission_open_settings) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
                // true only means the settings page was opened, not that anything was granted.
                // Dismissing with back or a touch outside calls onResult with neither value.
                onResult?.invoke(true)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onResult?.invoke(false) }
            .show()
    }
}

/*
 * Shows an AlertDialog at once. OK runs onConfirm; cancel, back or a touch outside only dismisses,
 * so onConfirm does not run.
 */
package com.quaronia.substitute.common.permission

import android.app.AlertDialog
import android.content.Context

/** Says why a feature needs a permission before the system asks; [onConfirm] runs when the user goes on. */
object PermissionPreTipsDialog {

    fun show(context: Context, tips: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/*
 * Builds and shows a new AlertDialog on each call. Only the agree button reaches the listener; the
 * close button just dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R

/** Asks the user to agree to the user agreement and the privacy policy; [OnAgreeListener.onAgree] on agreeing. */
class ReadAgreementDialog(private val activity: Activity, private val listener: OnAgreeListener) {

    interface OnAgreeListener {
        fun onAgree()
    }

    fun showDialog() {
        // Showing a dialog on a finishing activity can fail, so the call does nothing then.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.i10_read_agreement)
            .setPositiveButton(R.string.i10_agree) { _, _ -> listener.onAgree() }
            .setNegativeButton(R.string.i10_close, null)
            .show()
    }
}

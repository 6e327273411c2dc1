/*
 * Shows a rating prompt from a layout and lets the page attach a handler to each of its two
 * buttons; each handler closes the dialog first, then runs with the clicked view.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R

/** Asks the user to rate the app: the positive button rates, the negative one gives feedback. */
class AssessmentDialog(activity: Activity) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_assessment)
    }

    fun setNegativeClickListener(listener: (View) -> Unit) {
        // The buttons exist once setContentView has run in init, so handlers can be set before
        // show. Setting one again replaces the earlier handler.
        findViewById<TextView>(R.id.tv_assessment_negative).setOnClickListener {
            dismiss()
            listener(it)
        }
    }

    fun setPositiveClickListener(listener: (View) -> Unit) {
        findViewById<TextView>(R.id.tv_assessment_positive).setOnClickListener {
            dismiss()
            listener(it)
        }
    }

    fun showDialog() = show()
}

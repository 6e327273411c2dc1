/*
 * Blocks the page with a bare ProgressBar dialog that cannot be cancelled, so the caller must
 * dismiss it.
 */
package com.quaronia.finevideo.ui.widget

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A small modal spinner shown while a page waits for work to end. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}

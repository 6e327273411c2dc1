package com.quaronia.finevideo.utils

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/** Small stock dialogs. */
object DialogUtils {

    /** Hears the text that [showInputDialog] was confirmed with; true closes the dialog. */
    interface OnInputListener {
        fun onConfirm(content: String?): Boolean
        fun onDismiss()
    }

    /** A dialog with one text field that starts with [text]; OK hands the text to [listener]. */
    fun showInputDialog(context: Context, text: String?, listener: OnInputListener) {
        val input = EditText(context)
        input.setText(text)
        input.setSelection(input.text.length)
        val dialog = AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { listener.onDismiss() }
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (listener.onConfirm(input.text.toString())) dialog.dismiss()
        }

    }
}

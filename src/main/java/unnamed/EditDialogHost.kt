/*
 * A shared holder, reached through instance, for at most one dialog. dismiss closes it only while
 * it is showing and always clears the reference.
 */
package unnamed

import android.app.Dialog

/** Holds the open edit dialog of a picture layer, and what its buttons and slider do. */
class EditDialogHost {

    var dialog: Dialog? = null

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    interface Callback {
        fun onEditConfirmed()
        fun onEditPreviewed()
        fun onEditDismissed()
        fun onEditSaved()
        fun onEditReset()
        fun onProgressChanged(element: Int)
        fun onCloseRequested()
    }

    companion object {
        @JvmStatic
        val instance = EditDialogHost()
    }
}

/*
 * Builds a result page's drop-down menu from one layout. The two public show forms differ only in
 * the last row's text and action, and both feed a private show that always dismisses the previous
 * popup first. The re-edit and delete rows are hidden when their flags are off, while the last row
 * is always present. The single shared instance holds at most one popup, which dismiss or reset
 * closes.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import com.quaronia.finevideo.R

/** The "more" menu of a result page, dropped under its button: edit again, delete, and one more row. */
class MorePopupHelper private constructor() {
    private var popup: PopupWindow? = null

    /** The video result page's menu; its last row saves to the album. */
    fun show(
        activity: Activity, anchor: View, showDelete: Boolean, showReedit: Boolean,
        onReedit: View.OnClickListener, onDelete: View.OnClickListener, onSaveToAlbum: View.OnClickListener
    ) = show(activity, anchor, showDelete, showReedit, onReedit, onDelete, R.string.i5_save_to_album, onSaveToAlbum)

    /** The image result page's menu; its last row opens the help on where works are kept. */
    fun show(activity: Activity, anchor: View, showDelete: Boolean, onReedit: (View) -> Unit, onDelete: (View) -> Unit, onHelp: (View) -> Unit) =
        show(activity, anchor, showDelete, true, onReedit, onDelete, R.string.i5_cant_find, onHelp)

    private fun show(
        activity: Activity, anchor: View, showDelete: Boolean, showReedit: Boolean,
        onReedit: View.OnClickListener, onDelete: View.OnClickListener, @StringRes lastRow: Int, onLast: View.OnClickListener
    ) {
        dismiss()
        val content = LayoutInflater.from(activity).inflate(R.layout.popup_result_more, null)
        // GONE rather than INVISIBLE, so a hidden row takes no space in the menu.
        content.findViewById<View>(R.id.tv_reedit).apply { visibility = if (showReedit) View.VISIBLE else View.GONE; setOnClickListener(onReedit) }
        content.findViewById<View>(R.id.tv_delete).apply { visibility = if (showDelete) View.VISIBLE else View.GONE; setOnClickListener(onDelete) }
        content.findViewById<TextView>(R.id.tv_last_row).apply { setText(lastRow); setOnClickListener(onLast) }
        // Made focusable, so the popup takes key input and the back key closes it.
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .also { it.showAsDropDown(anchor) }
    }

    /**
     * popup is set to null after dismissing, so a later call does nothing.
     */
    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    fun reset() = dismiss()

    companion object {
        @JvmField
        val instance = MorePopupHelper()

        @JvmStatic
        fun getInstance(): MorePopupHelper = instance
    }
}

/** The image result page's name for the result pages' "more" menu. */
typealias MenuHelper = MorePopupHelper

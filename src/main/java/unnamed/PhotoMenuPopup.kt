/*
 * Shows a two-row drop-down menu under an anchor. Both rows send their click to one callback,
 * which must tell them apart by the view it receives. The shared instance keeps at most one popup
 * and dismisses any earlier one before showing a new one.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.quaronia.finevideo.R

/** The avatar menu: take a photo or choose one from the album; a tap on either goes to the caller's listener. */
class PhotoMenuPopup private constructor() {
    private var popup: PopupWindow? = null

    fun showPhotoMenu(activity: Activity, anchor: View, onItemClick: (View) -> Unit) {
        dismiss()
        val content = LayoutInflater.from(activity).inflate(R.layout.i10_popup_photo_menu, null)
        content.findViewById<View>(R.id.tv_take_photo).setOnClickListener(onItemClick)
        content.findViewById<View>(R.id.tv_select_album).setOnClickListener(onItemClick)
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .also { it.showAsDropDown(anchor) }
    }

    /**
     * popup is set to null, so repeated calls do nothing.
     */
    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    companion object {
        private val instance = PhotoMenuPopup()

        @JvmStatic
        fun getInstance(): PhotoMenuPopup = instance
    }
}

/*
 * Shows one template popup at a time through a single shared instance. showTemplatePopup closes
 * any open popup, builds a Dialog for the chosen item and keeps it in dialog, and dismiss closes
 * it. The dismiss listener clears dialog only when it still refers to that same popup, so a newer
 * popup's reference survives an older one closing.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem

/**
 * The popup of an emoji template: the template large, and the actions use, share to WeChat, share to
 * QQ and save. Each action closes the popup and goes to the listener with the template.
 */
class TemplatePopupManager private constructor() {

    private var dialog: Dialog? = null

    fun showTemplatePopup(
        activity: Activity,
        anchor: View?,
        items: List<DiyTemplateItem>,
        position: Int,
        listener: TemplatePopupListener
    ) {
        // An out-of-range position shows nothing and leaves any open popup up; for example,
        // position 5 in a list of 5.
        if (position < 0 || position >= items.size) return
        dismiss()
        val item = items[position]
        val popup = Dialog(activity)
        popup.setContentView(R.layout.popup_template)
        GlideImageLoader.loadWithResourcePlaceholder(activity, item.coverUrl, popup.findViewById<ImageView>(R.id.iv_template), R.color.color_d9d9)
        popup.findViewById<TextView>(R.id.tv_name).text = item.name
        // Local helper: every action closes the popup first, then hands the item to the listener.
        fun action(id: Int, run: (DiyTemplateItem) -> Unit) = popup.findViewById<View>(id).setOnClickListener {
            popup.dismiss()
            run(item)
        }
        action(R.id.tv_use) { listener.onUse(it) }
        action(R.id.tv_share_wechat) { listener.onShareWeChat(it) }
        action(R.id.tv_share_qq) { listener.onShareQq(it) }
        action(R.id.tv_download) { listener.onDownload(it) }
        popup.setOnDismissListener { if (dialog === popup) dialog = null }
        popup.show()
        // Kept after show so that dismiss and the next showTemplatePopup can close it.
        dialog = popup
    }

    fun dismiss() {
        // Only a showing dialog is dismissed, but the reference is dropped either way.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    companion object {
        private val instance = TemplatePopupManager()

        @JvmStatic
        fun getInstance(): TemplatePopupManager = instance
    }
}

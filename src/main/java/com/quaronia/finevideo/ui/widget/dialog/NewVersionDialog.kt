/*
 * Shows the version name and size from the config and passes its two buttons to an optional
 * listener; with a null listener the buttons do nothing. A forceUpdate value of 1 makes the update
 * forced, which turns off back and outside dismissal. Neither button dismisses the popup, so
 * closing it is up to the listener.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import razerdp.basepopup.BasePopupWindow

/**
 * Tells of a new version (its name and size): "update" hands on to the listener's update, "close"
 * to its close with whether the update is forced. A forced update can't be closed by back or a
 * touch outside.
 */
class NewVersionDialog(
    context: Context,
    private val config: CheckVersionResponse.Config,
    source: String,
    private val listener: OnUpdateListener?
) : BasePopupWindow(context) {

    /** The page's answer to the buttons; a page implements the names it uses. */
    interface OnUpdateListener {
        /**
         * Each default passes on to the next, so a page can override whichever link it needs.
         * Close goes onCloseClick, then onNewVersionDialogResult, then onAdVisibilityChanged;
         * update goes onUpdateClick, then installOrDownloadUpdate, then onUpdateCheck. Both chains
         * end in empty defaults.
         */
        fun onCloseClick(isForceUpdate: Boolean) = onNewVersionDialogResult(isForceUpdate)
        fun onUpdateClick() = installOrDownloadUpdate()
        fun onNewVersionDialogResult(isUpdate: Boolean) = onAdVisibilityChanged(isUpdate)
        fun installOrDownloadUpdate() = onUpdateCheck()
        fun onAdVisibilityChanged(visible: Boolean) {}
        fun onUpdateCheck() {}
    }

    /**
     * Another name for the same listener, adding nothing.
     */
    interface Callback : OnUpdateListener

    private val forced = config.forceUpdate == 1

    init {
        setContentView(createPopupById(R.layout.dialog_new_version))
        setOutSideDismiss(!forced)
        setBackPressEnable(!forced)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<TextView>(R.id.tv_version_name).text = config.versionName
        contentView.findViewById<TextView>(R.id.tv_version_size).text = config.size
        contentView.findViewById<View>(R.id.tv_update_close).setOnClickListener { listener?.onCloseClick(forced) }
        contentView.findViewById<View>(R.id.tv_update_now).setOnClickListener { listener?.onUpdateClick() }
    }
}

/*
 * Lists share channels from a string array in an AlertDialog and reports the tapped row as the
 * code at that index in CHANNELS.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R

/**
 * The share sheet of a made video: the channels the preview pages share to, handed to
 * [OnShareChannelListener.onShareChannelSelected] by their codes (2001 to 2005, and 2008 for any app).
 */
class TemplatePreviewShareDialog(private val activity: Activity, private val listener: OnShareChannelListener) {

    interface OnShareChannelListener {
        fun onShareChannelSelected(channelType: Int)
    }

    fun show() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setItems(R.array.i6_share_channels) { _, which -> listener.onShareChannelSelected(CHANNELS[which]) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private companion object {
        /**
         * Rows map to codes by position: row 0 gives 2001 and row 5 gives 2008. The string array
         * must list its rows in this order and have no more than six, or the lookup throws.
         */
        val CHANNELS = intArrayOf(2001, 2002, 2003, 2004, 2005, 2008)
    }
}

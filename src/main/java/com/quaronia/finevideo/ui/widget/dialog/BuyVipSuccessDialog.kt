/*
 * A popup centred on the screen that back and outside touches cannot close, so its close button,
 * which dismisses it and then calls Callback.onClose, is the only way out.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/** Tells the user that VIP is on; closing it hands on to [Callback.onClose]. [fromTryout] says whether a trial led here. */
class BuyVipSuccessDialog(context: Context, val fromTryout: Boolean, private val callback: Callback) : BasePopupWindow(context) {

    interface Callback {
        fun onClose()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_buy_vip_success))
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<View>(R.id.tv_btn_close).setOnClickListener {
            dismiss()
            callback.onClose()
        }
    }
}

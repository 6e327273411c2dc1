/*
 * A centred popup that gates a purchase: the caller passes the purchase step as onAgree, and it
 * runs only after agree is tapped.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/** Asks the user to agree to the payment agreement before a subscription is bought; "agree" hands on to [onAgree]. */
class PaymentComplianceTipsDialog(context: Context, private val onAgree: () -> Unit) : BasePopupWindow(context) {

    companion object {
        /**
         * Builds and shows the popup in one call; the instance is not returned.
         */
        fun show(context: Context, onAgree: () -> Unit) = PaymentComplianceTipsDialog(context, onAgree).showPopupWindow()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_payment_compliance_tips))
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<View>(R.id.tv_btn_agree).setOnClickListener {
            // Closing first means onAgree can open the next screen or popup with this one already
            // gone.
            dismiss()
            onAgree()
        }
        // Cancel only closes; onAgree is not called.
        contentView.findViewById<View>(R.id.tv_btn_cancel).setOnClickListener { dismiss() }
    }
}

/*
 * A popup centred on the screen, built from a layout. Its two buttons each close it and then
 * report the choice to the Callback. The price text is filled only by showWithPrice, so the popup
 * should be shown through it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/**
 * Shown when a payment does not go through: the plan's price, "pay" to try again and "close". The
 * page hears which through [Callback.onBuyVipCancelResult]: true for pay again. [source] is the
 * page's track source.
 */
class BuyVipCancelDialog(context: Context, private val callback: Callback, val source: String) : BasePopupWindow(context) {

    interface Callback {
        /**
         * Receives true from the pay button and false from the close button.
         */
        fun onBuyVipCancelResult(exit: Boolean)
    }

    init {
        setContentView(createPopupById(R.layout.dialog_buy_vip_cancel))
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<View>(R.id.tv_btn_pay).setOnClickListener {
            dismiss()
            callback.onBuyVipCancelResult(true)
        }
        contentView.findViewById<View>(R.id.tv_btn_close).setOnClickListener {
            dismiss()
            callback.onBuyVipCancelResult(false)
        }
    }

    fun showWithPrice(price: Double) {
        // Double.toString gives plain digits with no currency: 19.9 shows as "19.9" and 20.0 as
        // "20.0".
        contentView.findViewById<TextView>(R.id.tv_price).text = price.toString()
        showPopupWindow()
    }
}

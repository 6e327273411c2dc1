/*
 * Ticks the payment agreement box, then starts the purchase flow.
 */
package com.quaronia.finevideo.ui.activity

internal class PaymentAgreementCheckedAction(private val activity: VipActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.cbPaymentAgreement.isChecked = true
        activity.startPurchaseFlow()
    }
}

/*
 * Shows a centred popup offering a VIP coupon, filled with the amount and usage condition from
 * couponBean. Setting the content view in init triggers onViewCreated, which binds the views,
 * wires the close and use buttons and reports one exposure event. Each button records a click
 * under pageSource before dismissing, and the use button also opens VipActivity with one extra.
 * dismiss resets selectedIndex and disposes any subscription held in disposable.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogGainVipCouponBinding
import com.quaronia.finevideo.module.user.vip.bean.VIPCouponBean
import com.quaronia.finevideo.ui.activity.VipActivity
import io.reactivex.disposables.Disposable
import razerdp.basepopup.BasePopupWindow
import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.bindNumTextSize

class GainVIPCouponDialog(context: Context, val couponBean: VIPCouponBean) :
    BasePopupWindow(context) {

    /**
     * Assigned in onViewCreated; reading it before the content view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogGainVipCouponBinding
    /**
     * May stay null; dismiss disposes it only when set.
     */
    var disposable: Disposable? = null

    /**
     * Starts at -1 and is set back to -1 by dismiss.
     */
    var selectedIndex = -1

    /**
     * The same page label is sent with the exposure event and with both click events.
     */
    val pageSource = StringDecoder.decode("", "")

    // Runs after the fields above so the content view callback sees them set
    init {
        setContentView(createPopupById(R.layout.dialog_gain_vip_coupon))
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogGainVipCouponBinding.bind(contentView)
        bindNumTextSize(
            binding.tvCouponDenomination.context,
            binding.tvCouponDenomination,
            false,
            StringDecoder.decode("", "")
        )
        binding.tvCouponDenomination.text = couponBean.couponMoney?.toInt().toString()
        binding.tvCouponUseCondition.text = couponBean.useCondition
        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.trackClick(
                pageSource,
                StringDecoder.decode("", ""),
                null,
                null
            )
            dismiss(true)
        }
        binding.ivBtnUse.setOnClickListener {
            EffectTrackManager.trackClick(
                pageSource,
                StringDecoder.decode("", ""),
                null,
                null
            )
            // The activity is started from the popup's context before the popup dismisses itself.
            context.startActivity(
                Intent(
                    context,
                    VipActivity::class.java
                ).apply {
                    putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                })
            dismiss(true)
        }

        // Reported each time the content view is created, after both click listeners are in place.
        EffectTrackManager.trackExposure(
            pageSource,
            StringDecoder.decode("", ""),
            null
        )
    }

    override fun dismiss() {
        super.dismiss()
        selectedIndex = -1
        // The safe call skips disposal when no subscription was assigned.
        disposable?.dispose()
    }
}

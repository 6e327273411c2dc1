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

    lateinit var binding: DialogGainVipCouponBinding
    var disposable: Disposable? = null

    var selectedIndex = -1

    val pageSource = StringDecoder.decode("", "")

    // Runs after the fields above so the content view callback sees them set
    init {
        l(kkW(R.layout.dialog_gain_vip_coupon))
        Y(Gravity.CENTER)
    }

    override fun DY0D(contentView: View) {
        super.DY0D(contentView)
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
            rDs(true)
        }
        binding.ivBtnUse.setOnClickListener {
            EffectTrackManager.trackClick(
                pageSource,
                StringDecoder.decode("", ""),
                null,
                null
            )
            hQJ().startActivity(
                Intent(
                    hQJ(),
                    VipActivity::class.java
                ).apply {
                    putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                })
            rDs(true)
        }

        EffectTrackManager.trackExposure(
            pageSource,
            StringDecoder.decode("", ""),
            null
        )
    }

    override fun rqBG() {
        super.rqBG()
        selectedIndex = -1
        disposable?.dispose()
    }
}

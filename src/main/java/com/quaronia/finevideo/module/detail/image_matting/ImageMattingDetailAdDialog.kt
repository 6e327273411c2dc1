/*
 * Shows a popup that offers a rewarded video ad and tells onDismissCallback whether the ad was
 * watched to the end. onViewCreated binds the views, sets the dismiss listener and buttons, and
 * then calls initAd, which registers the ad callbacks and starts loading. Loading therefore begins
 * as soon as the popup's view exists, before the watch button is tapped. A finished ad sets
 * adWatched and dismisses the popup. A failed ad tries an interstitial fallback. Every dismissal
 * releases the ad helper.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogImageMattingDetailAdBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationStyle
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * @Des: 激励视频弹窗
 */
class ImageMattingDetailAdDialog(
    private val activity: FragmentActivity,
    private val onDismissCallback: ((watch: Boolean) -> Unit)? = null
) : BasePopupWindow(activity) {
    /**
     * Set to true in initAd's finished callback. Its value at dismissal is what onDismissCallback
     * receives.
     */
    var adWatched = false
    private lateinit var binding: DialogImageMattingDetailAdBinding
    /**
     * Built on first access, which happens in initAd during onViewCreated.
     */
    private val adHelper: NiceAdHelper by lazy {
        NiceAdHelper(activity, AdProductIdConst.commonVideoAd)
    }

    init {
        setContentView(createPopupById(R.layout.dialog_image_matting_detail_ad))
        // Outside taps and back presses also dismiss the popup, and they report false unless the
        // ad already finished.
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogImageMattingDetailAdBinding.bind(contentView)
        // Runs on every dismissal, whichever path closed the popup.
        setOnDismissListener(object : OnDismissListener() {
            override fun onDismiss() {
                onDismissCallback?.invoke(adWatched)
            }
        })
        binding.ivBtnBack.setOnClickListener {
            dismiss()
        }
        binding.flBtnWatchAd.setOnClickListener {
            adHelper.showAd {
                true
            }
        }
        initAd()
    }

    // 插屏广告兜底
    private fun checkShowInteractiveAd() {
        // No fallback is attempted when UserVipManager reports the ad as not ready.
        if (UserVipManager.isAdReady().not()) return
        // The fallback helper gets whatever activity is on top, not the activity that owns this
        // popup.
        val topActivity = ActivityUtils.getTopActivity()
        NiceTempAdHelper(
            topActivity,
            StringDecoder.decode("", "")
        )
            .apply {
                Logger.logDebug(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + topActivity
                )
            }
            .setShowCondition {
                // 可以展示插屏广告
                true
            }
    }

    private fun initAd() {
        // adWatched is set before dismiss() so that the dismiss listener reports true.
        adHelper.setOnAdFinished {
            adWatched = true
            dismiss()
        }
        adHelper.setOnAdShow {

        }
        // A failed rewarded ad falls back to the interstitial check.
        adHelper.setOnAdFailed {
            checkShowInteractiveAd()
        }
        // Loading starts only after every callback is registered.
        adHelper.loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The ad helper is released whenever the popup is dismissed.
        adHelper.release()
    }


    /**
     * The show and dismiss animations both come from the shared AnimationFactory instance.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.getInstance().create(AnimationStyle.SHOW).createShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.getInstance().create(AnimationStyle.DISMISS)
            .createDismissAnimation()
    }
}

/*
 * Shows an exit prompt popup that cannot be closed by tapping outside or pressing back, so the
 * user must pick one of its two buttons: one exits the app and the other only closes the popup.
 * Once the content view exists, it binds the layout and starts loading two ads: a flow ad drawn
 * inside the layout's ad container and an interactive ad with no view container. Each ad is shown
 * only if it finishes loading while the popup is still showing. Both ads are released when the
 * popup is dismissed.
 */
package com.quaronia.finevideo.module.exit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitAppBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AdContainerHolder
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AnimationFactory
import unnamed.AnimationType
import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * 退出应用的提示弹窗
 */
class ExitAppDialog(val activity: Activity) : BasePopupWindow(activity) {

    /**
     * Assigned in onViewCreated before either ad starts loading, so the ad listener callbacks that
     * touch it always find it set.
     */
    private lateinit var binding: DialogExitAppBinding
    private val pageName: String = StringDecoder.decode("", "")

    init {
        setContentView(createPopupById(R.layout.dialog_exit_app))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // This must run before loadTopAd and loadBottomAd, because their listeners read binding.
        binding = DialogExitAppBinding.bind(contentView)
        loadTopAd()
        loadBottomAd()
        binding.tvBtnExit.setOnClickListener {
            EffectTrackManager.Tracker.trackClick(pageName, StringDecoder.decode("", ""), "")
            // The popup is dismissed first so onDismiss releases the ads, and then the app exit is
            // requested.
            dismiss()
            AppContext.instance.exitApp()
        }
        binding.tvBtnStay.setOnClickListener {
            EffectTrackManager.Tracker.trackClick(pageName, StringDecoder.decode("", ""), "")
            dismiss()
        }
    }
    
    /**
     * Stays null for VIP users, which is why every use goes through a safe call.
     */
    private var topAd: AdManager? = null
    fun loadTopAd() {
        // VIP users get no top ad, and the container keeps its layout state.
        if (UserVipManager.isVipActive()) return
        val container = AdContainerHolder()
        container.setContainer(findViewById(R.id.fl_ad_container) as ViewGroup)
        container.setPageName(StringDecoder.decode("", ""))
        // apply runs prepare() before the assignment finishes, so load() is called only after
        // topAd points at this instance and the listener can show it.
        topAd = AdManager(
            context,
            AdProductConfig(AdProductIdConst.instance.exitAppFlowAd),
            container,
            object : AdListener {
                override fun onAdLoaded() {
                    // Loading may finish after the popup has closed, so the ad is shown only while
                    // the popup is still up.
                    if (isShowing) {
                        topAd?.show(activity)
                    }
                }

                override fun onAdShow() {
                    binding.spaceAboveAd.isVisible = true

                }

                override fun onAdClosed() {
                    binding.spaceAboveAd.isVisible = false
                }

                override fun onAdFailed(errorMsg: String?) {
                    // If loading fails, the container is hidden so the layout does not keep an
                    // empty ad slot.
                    binding.flAdContainer.isVisible = false
                }
            }).apply { prepare() }
        topAd?.load()
    }
    
    private var bottomAd: AdManager? = null

    fun loadBottomAd() {
        // This ad is requested only when UserVipManager.isPopupShown() returns true.
        if (!UserVipManager.isPopupShown()) return
        val container = AdContainerHolder()
        container.setPageName(StringDecoder.decode("", ""))
        bottomAd = AdManager(
            context,
            AdProductConfig(AdProductIdConst.instance.exitAppInteractiveAd),
            container,
            object : AdListener {
                override fun onAdClosed() {
                    // Nulling the field after release makes the release call in onDismiss skip
                    // this ad, so it is not released a second time.
                    bottomAd?.release()
                    bottomAd = null
                }

                override fun onAdLoaded() {
                    if (isShowing) {
                        bottomAd?.show(activity)
                    }
                }
            }).apply { prepare() }
        bottomAd?.load()
    }

    override fun onBeforeShow(): Boolean {
        // Records the active time for this page before showing, and keeps the base class's
        // decision on whether to show.
        EffectTrackManager.Tracker.saveAdPlatformActiveTime(pageName, "")
        return super.onBeforeShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        topAd?.release()
        bottomAd?.release()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.newInstance().getAnimation(AnimationType.POPUP).create()
    }

}

/*
 * Keeps the user on the face detail flow with a popup that starts loading a rewarded video ad as
 * soon as its view is created. The make button either shows the loaded ad or waits for it behind a
 * loading animation, and the close button finishes the host activity. The flags adLoaded,
 * pendingMake and adFailed are shared between the click handler and the AdListener callbacks: a
 * click sets pendingMake, and onAdLoaded consumes it to show the ad. While the ad is shown, tip
 * overlays are added under tags and later removed by the same tags. Closing the ad caches a flag,
 * runs onMakeCallback and dismisses the popup, whose onDismiss destroys the ad manager.
 */
package com.quaronia.finevideo.module.detail.face.remain

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFaceDetailRemainBinding
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.AbTestFlags
import unnamed.AdContainerHolder
import unnamed.AdListener
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AnimationFactory
import unnamed.AnimationType
import unnamed.CacheManager
import unnamed.ClickGuard
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.UserVipManager

/**
 * The activity passed in is the one finished by the close button; onMakeCallback runs only from
 * onAdClosed, after the rewarded ad has been closed.
 */
class FaceDetailRemainDialog(
    private val activity: FragmentActivity,
    val onMakeCallback: () -> Unit,
) :
    BasePopupWindow(activity) {

    /**
     * Assigned in onViewCreated, so it must not be read before the content view exists.
     */
    private lateinit var binding: DialogFaceDetailRemainBinding
    /**
     * Null until loadAd runs, replaced on each loadAd call and destroyed in onDismiss.
     */
    private var adManager: AdManager? = null

    /**
     * Set only by onAdLoaded and never reset in this class, so every later make click goes to the
     * show branch.
     */
    private var adLoaded = false
    /**
     * Set by a make click made while no ad is ready; onAdLoaded clears it before showing, so one
     * pending click shows the ad once.
     */
    private var pendingMake = false
    /**
     * Set by onAdFailed and cleared by the next make click just before it retries the load.
     */
    private var adFailed = false
    /**
     * At most one loading dialog is kept, because showAdLoadingDialog hides the previous one
     * before creating a new one.
     */
    private var adLoadingDialog: TemplateAdLoadingAnimationDialog? = null

    // -------------------- 页面埋点标识 --------------------
    private var pageKey: String = StringDecoder.decode("", "")

    /**
     * Back press and outside taps do not dismiss the popup, so it closes only through the close
     * button or through onAdClosed.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_face_detail_remain))
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(true)
    }

    /**
     * Ties the ad manager's lifetime to the popup; the onAdClosed path reaches here through
     * dismiss after the ad has finished.
     */
    override fun onDismiss() {
        super.onDismiss()
        adManager?.destroy()
    }


    override fun onCreateShowAnimation(): Animation? {
        return AnimationFactory.create().
        getAnimation(AnimationType.
        POP).build()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogFaceDetailRemainBinding.bind(contentView)
        binding.ivBtnClose.setOnClickListener {
            onCloseClick()
        }
        binding.ivBtnMake.setOnClickListener {
            onMakeClick()
        }
        // Loading starts here rather than on click, so the ad is often ready by the time the user
        // taps make.
        loadAd()
    }



    /**
     * 关闭按钮
     */
    private fun onCloseClick() {
        // Skips tracking and finish when the activity is already finishing, so a repeated close
        // does not act twice.
        if (!activity.isFinishing) {
            // ==================== 埋点 ====================
            EffectTrackManager.Tracker.trackClick(pageKey, StringDecoder.decode("", ""), "")
            activity.finish()
            dismiss()
        }
    }

    /**
     * 立即制作按钮
     */
    private fun onMakeClick() {
        // Repeated taps are dropped before tracking, so one burst of taps counts as one click.
        if (ClickGuard.isFastClick()) return

        // ==================== 埋点 ====================
        EffectTrackManager.Tracker.trackClick(pageKey, StringDecoder.decode("", ""), "")

        // Example: a tap before the load completes takes the else branch, sets pendingMake and
        // shows a loading dialog that does not close itself; when onAdLoaded arrives, it hides
        // that dialog and shows the ad.
        when {
            adLoaded -> {
                // 广告已就绪 → 显示广告加载动画，回调中展示广告
                showAdLoadingDialog(autoDismiss = true) {
                    adManager?.show(activity)
                }
            }
            // Retries on the existing manager; if the load fails again, onAdFailed sets the flag
            // again and hides the dialog, so the next tap retries once more.
            adFailed -> {
                // 广告加载失败 → Toast 提示，重置状态，重新加载广告并显示动画
                ToastUtils.showShort(StringDecoder.decode("", ""))
                adFailed = false
                pendingMake = true
                showAdLoadingDialog(autoDismiss = false)
                // 重新请求广告
                adManager?.load()
            }
            else -> {
                pendingMake = true
                showAdLoadingDialog(autoDismiss = false)
                ToastUtils.showShort(StringDecoder.decode("", ""))
            }
        }
    }

    // ==================== 激励视频广告 ====================

    internal fun loadAd() {
        // The listener callbacks below are the only writers of adLoaded and adFailed, and they are
        // what moves the popup from waiting to showing to done.
        adManager = AdManager(
            activity = activity,
            adConfig = AdProductConfig(AdProductIdConst.commonVideoAd),
            adContainerHolder = AdContainerHolder(),
            listener = object : AdListener {
                // Adds the three tip overlays while the ad plays and may prepare the interactive
                // ad.
                override fun onAdShowed() {
                    super.onAdShowed()
                    setAdShowCenterTipView()
                    setAdShowSideTipView()
                    setAdHeaderRewardTipView()
                    checkShowInteractiveAd()
                }


                // Removes all three overlays once the video ends; onAdClosed repeats the same
                // removal.
                override fun onVideoFinished() {
                    setAdShowCenterTipView(true)
                    setAdShowSideTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                // With no pending click, only the flag is set, and the next tap shows the ad.
                override fun onAdLoaded() {
                    adLoaded = true
                    if (pendingMake) {
                        pendingMake = false
                        hideAdLoadingDialog(true)
                        adManager?.show(activity)
                    }
                }

                override fun onAdClosed() {
                    setAdShowCenterTipView(true)
                    setAdShowSideTipView(true)
                    setAdHeaderRewardTipView(true)
                    // The cached flag is written before the callback runs and the popup is
                    // dismissed.
                    CacheManager.putBoolean(StringDecoder.decode("", ""), true)
                    onMakeCallback.invoke()
                    dismiss()
                }

                // The error text is not used; hiding the dialog keeps the user from waiting
                // forever, and pendingMake stays as it was.
                override fun onAdFailed(error: String?) {
                    adFailed = true
                    hideAdLoadingDialog(true)
                }

                override fun onRewardVerified() {
                    setAdHeaderRewardTipView(true)
                }
            }
        )
        adManager?.load()
    }


    /**
     * 中间提示：展示 2.5 秒后自动隐藏
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        val tipTxt = StringDecoder.decode("", "")

        // Runs on the activity's lifecycle scope, so the 2500 ms delay is cancelled along with it
        // if the activity is destroyed.
        activity.lifecycleScope.launch {
            val tag = this@FaceDetailRemainDialog.javaClass.simpleName + StringDecoder.decode("", "")

            // A call with true, from onVideoFinished or onAdClosed, hides the tip at once, even
            // before the 2.5 s have passed.
            if (isAdClosed) {
                // 关闭 → 隐藏
                AdLogger.hide(tag)
            } else {
                // 展示 → 创建 view 和布局参数，交给工具类统一渲染
                val insetParams = TipViewFactory.createLayoutParams(activity)
                val tipView = TipViewFactory
                    .createView(LayoutInflater.from(ActivityUtils.getTopActivity()), tipTxt)
                AdLogger.addView(tag, tipView, insetParams)
                delay(2500)
                AdLogger.hide(tag)
            }
        }
    }

    /**
     * 顶部奖励提示
     */
    private fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
        // Both showing and hiding are skipped unless AbTestFlags.isBlankFlag() returns true.
        if (!AbTestFlags.isBlankFlag()) return
        // Built the same way for show and hide, so both calls refer to the same entry in AdLogger.
        val tag = this.javaClass.simpleName + StringDecoder.decode("", "")
        activity.lifecycleScope.launch {
            if (isAdClosed) {
                // 关闭 → 隐藏
                AdLogger.hide(tag)
            } else {
                // 展示
                AdLogger.show(tag)
            }
        }
    }

    /**
     * 侧边提示
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        val tag = this.javaClass.simpleName + StringDecoder.decode("", "")
        activity.lifecycleScope.launch {
            if (isAdClosed) {
                // 关闭 → 隐藏
                AdLogger.hide(tag)
            } else {
                // 展示 → 创建 view 和布局参数，交给工具类统一渲染
                val imageView = ImageView(activity)
                // Sizes and offsets are in dp and converted through DensityUtils; the tip sits 16
                // dp from the left and 80 dp from the top.
                imageView.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                imageView.adjustViewBounds = (true)
                val insetParams =
                    WindowManager.LayoutParams().apply {
                        format = PixelFormat.TRANSPARENT
                        width = DensityUtils.dpToPx(175, context)
                        height = DensityUtils.dpToPx(28, context)
                        y = DensityUtils.dpToPx(80, ActivityUtils.getTopActivity())
                        x = DensityUtils.dpToPx(16, ActivityUtils.getTopActivity())
                        gravity = Gravity.START or Gravity.TOP
                        // Zero turns off window enter and exit animations for the overlay.
                        windowAnimations = 0
                        // Not focusable and not touchable, so touches pass through the tip to the
                        // ad beneath it.
                        flags = (
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                )
                        type = (WindowManager.LayoutParams.TYPE_APPLICATION)

                    }
                AdLogger.addView(tag, imageView, insetParams)
            }
        }
    }

    /**
     * 按条件准备互动广告
     */
    private fun checkShowInteractiveAd() {
        // Acts only when UserVipManager.isAdReady() returns true; the helper is bound to the top
        // activity, which is the ad's screen while the ad is showing.
        if (UserVipManager.isAdReady()) {
            val topActivity = ActivityUtils.getTopActivity()
            val tempAd = StringDecoder.decode("", "")
            val interactiveAdHelper = NiceTempAdHelper(topActivity, tempAd)
            Logger.logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + topActivity
            )
            // The condition always allows showing; showAd is called only from the close listener,
            // not directly by this method.
            interactiveAdHelper.setShowCondition {
                return@setShowCondition true
            }
            interactiveAdHelper.setOnCloseListener {
                interactiveAdHelper.showAd()
            }
        }
    }

    // ==================== 广告 loading ====================

    /**
     * @param autoDismiss         是否自动关闭 loading
     * @param autoDismissListener loading 的回调
     */
    private fun showAdLoadingDialog(
        autoDismiss: Boolean = false,
        autoDismissListener: () -> Unit = {},
    ) {
        // Closes any existing dialog with false, unlike the true used when an ad result arrives.
        hideAdLoadingDialog(false)
        adLoadingDialog = TemplateAdLoadingAnimationDialog(
            context,
            autoDismiss = autoDismiss,
            autoDismissListener = autoDismissListener,
        ).also { it.showPopupWindow() }
    }

    private fun hideAdLoadingDialog(autoDismiss: Boolean) {
        // Clearing the reference makes later calls do nothing until a new dialog is shown.
        adLoadingDialog?.dismissAndNotify(autoDismiss)
        adLoadingDialog = null
    }

    override fun onBeforeShow(): Boolean {
        // The dismiss event is tracked before the base class decides whether to show.
        EffectTrackManager.Tracker.trackDismiss(pageKey, "")
        return super.onBeforeShow()
    }

}

/*
 * Shows the sign-in reward popup, animates the prize pool and lays out the sign-day progress, then
 * lets the user watch a rewarded ad before claiming the reward. An AdLoader is created as soon as
 * the view exists, and its listener moves adState through LOADING, LOADED, SHOW_FAILED, CLOSED and
 * LOAD_FAILED. A bottom-button tap either shows an already loaded ad behind a loading dialog, or
 * sets pendingAdShow so that onAdLoaded shows the ad later. Closing the ad runs receiveReward,
 * which replaces this popup with SignDoubleRewardDialog. On dismiss the loader is released, the
 * animator is cancelled and signConfig is posted to MainVM.
 */
package com.quaronia.finevideo.module.sign

import android.animation.ValueAnimator
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogSignRewardBinding
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.AbTestFlags
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.AdLogger
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.AnimationFactory
import unnamed.AnimationType
import unnamed.ClickGuard
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.Logger
import unnamed.SignManager
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.gl4

/**
 * activity supplies the lifecycle scope for the tip and reward coroutines and the owner for the
 * MainVM lookup. reward and signConfig.signMoney feed the prize-pool float animation.
 */
class SignRewardDialog(
    val activity: FragmentActivity,
    val popupSource: String,
    val reward: String,
    private val signConfig: SignConfig
) : BasePopupWindow(activity) {

    private lateinit var binding: DialogSignRewardBinding
    /**
     * Released and set to null after the ad closes or fails to load. Until loadAd builds a new
     * loader, the null-safe calls on it do nothing.
     */
    private var adLoader: AdLoader? = null
    /**
     * Set by a tap that arrives while the ad is not loaded. onAdLoaded consumes it once: it closes
     * the loading dialog and shows the ad.
     */
    private var pendingAdShow = false
    private var doubleRewardDialog: SignDoubleRewardDialog? = null
    /**
     * At most one loading dialog is referenced, because showCashAdLoadingDialog closes the
     * previous one before creating another.
     */
    private var cashAdLoadingDialog: CashAdLoadingAnimationDialog? = null;
    private var sourceTag: String = gl4.xDG("", "")
    /**
     * showRewardAd reads this state to choose between showing at once, waiting, or reloading.
     */
    private var adState: AdStateHolder = AdStateHolder()

    /**
     * Created lazily on first use. Its update listener writes through binding, so it must not be
     * started before onViewCreated assigns binding.
     */
    private val prizePoolAnimator by lazy {
        ValueAnimator().apply {
            duration = 1000
            addUpdateListener { anim ->
                val animatedValue = anim.animatedValue
                binding.tvTotalPrizePool.text =  String.format(gl4.xDG("", ""), animatedValue)
            }
        }
    }

    init {
        // Outside taps and the back key are disabled, so the popup closes only through its own
        // buttons or through code.
        setContentView(createPopupById(R.layout.dialog_sign_reward))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSignRewardBinding.bind(contentView)

        // Loading starts before the listeners are attached, so the ad may already be LOADED by the
        // first tap.
        loadAd()

        binding.flBtnBottomBtn.setOnClickListener(::onBottomButtonClick)
        binding.ivBtnClose.setOnClickListener(::onCloseClick)
        binding.tvCongratulation.text = String.format(gl4.xDG("", ""), reward)
        animatePrizePool()
        // The right and seventh packets both show the day-7 reward.
        binding.tvMoneyRight.text = SignManager.getDayReward(7, signConfig)
        binding.tvMoneySeventh.text = SignManager.getDayReward(7, signConfig)
        // For example, signDay 3 labels the left packet 4 and prices it with
        // getDayRewardFromOffset(3). Any value of 6 or more hides the left packet. 7 shows only
        // the seventh packet, and every other such value (6, or 8 and above) gets the shifted
        // day-6 layout.
        if (signConfig.signDay < 6) {
            binding.tvPbLeft.text = String.format(gl4.xDG("", ""), signConfig.signDay + 1)
            binding.tvMoneyLeft.text = SignManager.getDayRewardFromOffset(signConfig.signDay)
        } else {
            binding.groupRedpacketLeft.visibility = View.GONE
            if (signConfig.signDay == 7) {
                binding.groupPb.visibility = View.GONE
                binding.groupRedpacketRight.visibility = View.GONE
                binding.groupRedpacketSeventh.visibility = View.VISIBLE
            } else {
                //调整宝箱控件位置
                val params = binding.ivBgRedpacketRight.layoutParams as ConstraintLayout.LayoutParams
                params.marginEnd = DensityUtils.dpToPx(116, activity)
                binding.ivBgRedpacketRight.layoutParams = params

                // Moves the chest and the indicator and sets the progress to 4, to match the
                // layout without the left packet.
                binding.pbSign.progress = 4
                val indicatorParams = binding.ivIndicator.layoutParams as ConstraintLayout.LayoutParams
                indicatorParams.marginStart = DensityUtils.dpToPx(46, activity)
                binding.ivIndicator.layoutParams = indicatorParams

            }

        }
    }

    /**
     * Called when the rewarded ad shows. It does nothing unless UserVipManager.isAdReady(). It
     * builds a helper for the current top activity, installs an interceptor that returns true, and
     * calls show() from inside the helper's own show listener.
     */
    private fun checkShowInteractiveAd() {
        if (!UserVipManager.isAdReady()) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        val interactiveAdHelper = NiceTempAdHelper(
            topActivity,
            gl4.xDG("", "")
        )
        Logger.logDebug(gl4.xDG("", ""), gl4.xDG("", "") + topActivity)
        //插屏拦截器
        interactiveAdHelper.setInterceptor {
            true
        }
        interactiveAdHelper.setShowListener {
            interactiveAdHelper.show()
        }
    }

    /**
     * needNotifyFinish is forwarded to dismissAndNotify. Clearing the field makes a second call do
     * nothing.
     */
    private fun closeCashAdLoadingDialog(needNotifyFinish: Boolean = false) {
        cashAdLoadingDialog?.dismissAndNotify(needNotifyFinish)
        cashAdLoadingDialog = null;
    }

    /**
     * Closes the loading dialog, the double-reward dialog if one was created, and then this popup.
     */
    fun dismissAllDialogs() {
        closeCashAdLoadingDialog()
        doubleRewardDialog?.dismiss()
        dismiss()
    }

    /**
     * Releases any previous loader so that only one exists at a time. The state is set to LOADING
     * before load(), so a callback that fires during load() still overwrites it.
     */
    private fun loadAd() {
        adLoader?.release()
        adLoader = AdLoader(
            context,
            AdProductConfig(gl4.xDG("", "")),
            AdContainerHolder().apply { setSourceTag(sourceTag) },
            object : AdListener {
                // SHOW_FAILED is not LOADING, so the next tap in showRewardAd reloads the ad.
                override fun onAdShowFailed(error: AdError2?) {
                    ToastUtils.showShort(gl4.xDG("", ""))
                    adState.setState(AdState.SHOW_FAILED)
                    showAdCenterTip(true)
                    showAdSideTip(true)
                    showAdHeaderRewardTip(true)
                }

                override fun onAdClick() {
                    showAdHeaderRewardTip(true)
                }

                override fun onAdLoaded() {
                    Logger.logDebug(gl4.xDG("", ""), gl4.xDG("", ""))
                    adState.setState(AdState.LOADED)
                    // pendingAdShow is cleared before showing, so a later load cannot show the ad
                    // a second time.
                    if (pendingAdShow) {
                        pendingAdShow = false
                        closeCashAdLoadingDialog(true)
                        val loadedCallBack = { adLoader?.show(activity) }
                        loadedCallBack()
                    }
                }

                // Shows the centre and side tips, logs the header position, and may start an
                // interstitial.
                override fun onAdShow() {
                    showAdCenterTip()
                    showAdSideTip()
                    showAdHeaderRewardTip()
                    checkShowInteractiveAd()
                }

                override fun onAdReward() {
                    showAdCenterTip(true)
                    showAdSideTip(true)
                    showAdHeaderRewardTip(true)
                }

                // Every close grants the reward, whether or not onAdReward fired. The loader is
                // dropped, and the CLOSED state makes the next tap reload.
                override fun onAdClosed() {
                    showAdCenterTip(true)
                    showAdSideTip(true)
                    showAdHeaderRewardTip(true)
                    adState.setState(AdState.CLOSED)
                    adLoader?.release()
                    adLoader = null
                    receiveReward()
                }

                // The loading dialog closes without notifying, and pendingAdShow is left as it is.
                // A later successful load therefore shows the ad immediately.
                override fun onAdFailed(error: String?) {
                    closeCashAdLoadingDialog()
                    adLoader?.release()
                    adLoader = null
                    adState.setState(AdState.LOAD_FAILED)
                    ToastUtils.showShort(gl4.xDG("", ""))
                    Logger.logError(gl4.xDG("", ""), gl4.xDG("", "") + error)
                }
            }
        )
        adState.setState(AdState.LOADING)
        adLoader?.load()
        Logger.logDebug(gl4.xDG("", ""), gl4.xDG("", ""))
    }


    /**
     * Records an event through trackDismiss with the sign day each time before the popup shows.
     */
    override fun onBeforeShow(): Boolean {
        EffectTrackManager.trackDismiss(
            sourceTag,
            popupSource = popupSource,
            signConfig.signDay
        )
        return super.onBeforeShow()
    }

    /**
     * Runs only when AbTestFlags.isBlankFlag() is true. It just logs show or close under this
     * class's simple name plus a suffix.
     */
    private fun showAdHeaderRewardTip(isAdClosed: Boolean = false) {
        if (!AbTestFlags.isBlankFlag()){
            return
        }
        activity.lifecycleScope.launch {
            val positionSign = this@SignRewardDialog::class.java.simpleName + gl4.xDG("", "")
            if (isAdClosed) {
                AdLogger.logClose(positionSign)
            } else {
                AdLogger.logShow(positionSign)
            }
        }
    }

    /**
     * Shows a tip view under its own position key and closes it after 2500 ms. The close path only
     * logs the close for that key.
     */
    private fun showAdCenterTip(isAdClosed: Boolean = false) {
        val tipTxt = gl4.xDG("", "")
        activity.lifecycleScope.launch {
            val positionSign = this@SignRewardDialog::class.java.simpleName + gl4.xDG("", "")
            if (isAdClosed) {
                AdLogger.logClose(positionSign)
            } else {
                val layoutParams = TipViewFactory.createLayoutParams(activity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = TipViewFactory.createView(inflater, tipTxt)
                AdLogger.showTip(positionSign, view, layoutParams)
                // the centre tip is removed again after a short while
                delay(2500)
                AdLogger.logClose(positionSign)
            }
        }
    }

    /**
     * The tip window is 175 by 28 dp, placed 16 dp from the start and 80 dp from the top. Its
     * flags make it neither touchable nor focusable, so touches pass to what lies below.
     */
    private fun showAdSideTip(isAdClosed: Boolean = false) {
        activity.lifecycleScope.launch {
            val positionSign = this@SignRewardDialog::class.java.simpleName + gl4.xDG("", "")
            if (isAdClosed) {
                AdLogger.logClose(positionSign)
            } else {
                val imageView = ImageView(activity).apply {
                    setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                    adjustViewBounds = true
                }

                val layoutParams = WindowManager.LayoutParams().apply {
                    format = PixelFormat.TRANSPARENT
                    width = DensityUtils.dpToPx(175, context)
                    height = DensityUtils.dpToPx(28, context)
                    y = DensityUtils.dpToPx(80, ActivityUtils.getTopActivity())
                    x = DensityUtils.dpToPx(16, ActivityUtils.getTopActivity())
                    gravity = Gravity.TOP or Gravity.START
                    windowAnimations = 0
                    flags =
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    type = WindowManager.LayoutParams.TYPE_APPLICATION
                }
                AdLogger.showTip(positionSign, imageView, layoutParams)
            }
        }
    }

    /**
     * The current loader is stopped first. Only the LOADED state shows the ad, through the loading
     * dialog's auto-dismiss callback. Any other state marks a pending show, and LOAD_FAILED,
     * SHOW_FAILED and CLOSED also start a fresh load.
     */
    private fun showRewardAd() {

        adLoader?.stop()
        if (adState.state == AdState.LOADED) {
            Logger.logDebug(gl4.xDG("", ""), gl4.xDG("", ""))
            val loadedCallBack: () -> Unit = {
                adLoader?.show(context ?: throw NullPointerException(gl4.xDG("", "")))
            }
            showCashAdLoadingDialog(true, loadedCallBack)
        } else {
            // show the ad as soon as it has finished loading
            pendingAdShow = true
            showCashAdLoadingDialog()
            val msg = if (adState.state == AdState.LOADING) {
                context.getString(R.string.loading_plz_wait)
            } else {
                val failedMsg = context.getString(R.string.ad_load_failed_reloading_plz_wait)
                loadAd()
                failedMsg
            }
            ToastUtils2.showShort(msg, context)
        }
    }

    /**
     * autoDismiss and its listener are handed to the dialog. With the defaults, the dialog waits
     * until closeCashAdLoadingDialog closes it.
     */
    private fun showCashAdLoadingDialog(
        autoDismiss: Boolean = false,
        autoDismissListener: () -> Unit = {}
    ) {
        closeCashAdLoadingDialog()
        cashAdLoadingDialog =
            CashAdLoadingAnimationDialog(context, autoDismiss, autoDismissListener).apply {
                showPopupWindow()
            }
    }

    /**
     * The reference is kept so that dismissAllDialogs can close this dialog too. The popup source
     * is passed as an empty string.
     */
    private fun showDoubleRewardDialog(money: String, signConfig: SignConfig) {
        doubleRewardDialog = SignDoubleRewardDialog(
            activity,
            "",
            money,
            signConfig
        ).apply {
            showPopupWindow()
        }
    }

    private fun onBottomButtonClick(view: View) {
        // Guards against a double tap starting two ad flows.
        if (ClickGuard.isFastClick()) return

        EffectTrackManager.trackClick(
            sourceTag,
            gl4.xDG("", ""),
            popupSource
        )
        showRewardAd()

    }

    private fun onCloseClick(view: View) {

        EffectTrackManager.trackClick(
            sourceTag,
            gl4.xDG("", ""),
            popupSource
        )

        dismiss()
    }

    /**
     * Posts the signConfig passed to the constructor to the activity-scoped MainVM, not the config
     * fetched in receiveReward.
     */
    override fun onDismiss() {
        super.onDismiss()
        adLoader?.release()
        prizePoolAnimator.cancel()

        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(MainVM::class.java)
            .postSignConfig(signConfig)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.instance().create(AnimationType.POPUP_SHOW).build()
    }

    /**
     * On success the double-reward dialog opens before this popup dismisses. If either fetch
     * returns null, a toast appears and this popup stays open. The local signConfig shadows the
     * field.
     */
    private fun receiveReward() {
        activity.lifecycleScope.launch {
            val money = SignManager.fetchMoney(true)
            val signConfig = SignManager.fetchSignConfig()

            when {
                money == null -> ToastUtils.showShort(gl4.xDG("", ""))
                signConfig == null -> ToastUtils.showShort(gl4.xDG("", ""))
                else -> {
                    showDoubleRewardDialog(money, signConfig)
                    dismiss()
                }
            }
        }

    }

    /**
     * For example, signMoney 10 and reward 2 set the text to 8.0, which then counts up to 10.0
     * over 1000 ms. A NumberFormatException shows a toast instead of animating.
     */
    private fun animatePrizePool() {
        try {

            val startPrice = signConfig.signMoney.toFloat()
            val endPrice = startPrice - reward.toFloat()

            prizePoolAnimator.apply {
                // Cancelling first lets a repeated call restart the animation from the end value.
                cancel()
                binding.tvTotalPrizePool.text = endPrice.toString()
                setFloatValues(endPrice, startPrice)
                start()
            }

        } catch (e: NumberFormatException) {
            ToastUtils.showShort(gl4.xDG("", ""))
        }
    }
}

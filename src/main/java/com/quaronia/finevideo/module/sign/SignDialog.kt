/*
 * A sign-in popup that shows a seven-day reward dashboard and an animated prize pool, and pays out
 * through a rewarded ad. When the user is not yet sign-enabled, it preloads the ad on open. The
 * withdraw and receive buttons then show the ad at once if it is loaded, or open a loading dialog
 * and set pendingShowAd so that onAdLoaded shows it later. Closing the ad calls receiveReward,
 * which fetches money and config and opens SignRewardDialog; finishReward marks the reward taken
 * and dismisses everything. From onViewCreated until onDismiss the popup observes MainVM's sign
 * config event and rebinds the UI on each change.
 */
package com.quaronia.finevideo.module.sign

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogSignBinding
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.module.sign.view.SignDashBoardAdapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import razerdp.basepopup.BasePopupWindow

import unnamed.AdContainerHolder
import unnamed.AdError
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.AnimationFactory
import unnamed.AnimationType
import unnamed.ClickGuard
import unnamed.DensityUtils
import unnamed.FloatTipManager
import unnamed.Logger
import unnamed.EffectTrackManager
import unnamed.SignInfo
import unnamed.SignManager
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.ToastHelper
import unnamed.UserVipManager

/**
 * Implements Observer so the popup can register itself with MainVM's config event. popupSource is
 * passed to every tracking call and to SignRewardDialog.
 */
class SignDialog(
    val activity: FragmentActivity,
    val popupSource: String,
    private val signConfig: SignConfig
) : BasePopupWindow(activity), Observer<SignConfig> {
    /**
     * Lazy because binding is only assigned in onViewCreated. It waits 1000 ms, then runs from 1
     * to 0 over 500 ms, so a message stays up for about 1.5 s.
     */
    private val toastAlphaAnimator by lazy {
        ObjectAnimator.ofFloat(binding.tvToastCenter, StringDecoder.decode("", ""), 1f, 0f).apply {
            startDelay = 1000
            duration = 500
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Hides the view and restores alpha to 1 so the next showToastCenter starts
                // opaque. Android also calls this after cancel(), so the cancel in onDismiss hides
                // the toast too.
                override fun onAnimationEnd(animation: Animator) {
                    binding.tvToastCenter.isVisible = false
                    binding.tvToastCenter.alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
    }
    /**
     * One full turn every 10 s at a constant speed, and repeatCount -1 repeats it indefinitely. It
     * is started in onViewCreated, and the only stop in this class is the cancel in onDismiss.
     */
    private val lightRotateAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivLight, StringDecoder.decode("", ""), 0f, 360f)
            .apply {
                duration = 10000
                interpolator = LinearInterpolator()
                repeatCount = -1
                repeatMode = ObjectAnimator.RESTART
            }
    }
    /**
     * animatePrizePool sets the float range. Each frame writes the current animated value into
     * tvPrizePool through the decoded format pattern.
     */
    private val prizePoolAnimator by lazy {
        ValueAnimator().apply {
            duration = 1000
            addUpdateListener {
                binding.tvPrizePool.text = String.format(StringDecoder.decode("", ""), it.animatedValue)
            }
        }
    }
    /**
     * Passed as the id in click and dismiss tracking, and as the popup source of the ad container.
     */
    private var signId = StringDecoder.decode("", "")
    private lateinit var binding: DialogSignBinding
    private var rewardAd: AdManager? = null
    /**
     * Holds the reward ad's lifecycle state. showRewardAd branches on it, and the listener
     * callbacks in loadRewardAd update it.
     */
    private var adState: AdStateHolder = AdStateHolder()
    /**
     * Set when the user asks for the ad before it has loaded. onAdLoaded clears it and shows the
     * ad.
     */
    private var pendingShowAd = false
    private var dashBoardAdapter: SignDashBoardAdapter? = null
    private var mainVm: MainVM? = null
    private var cashAdLoadingDialog: CashAdLoadingAnimationDialog? = null
    private var prizePoolValue = 0f
    /**
     * Set only in finishReward. After that, receiveReward does nothing and onDismiss skips the
     * MainVM refresh.
     */
    private var rewardReceived = false
    private var rewardDialog: SignRewardDialog? = null

    /**
     * The popup cannot be dismissed by touching outside it or by pressing back; it closes through
     * the close button or finishReward.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_sign))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupFadeEnable(true)

    }

    /**
     * binding must be assigned first, because the lazy animators and all the listeners below read
     * it.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSignBinding.bind(contentView)
        lightRotateAnimator.start()
        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.trackClick(signId, StringDecoder.decode("", ""), popupSource)
            dismiss()
        }
        // ClickGuard.isBlocked() drops rapid repeat taps before anything is tracked.
        binding.tvBtnWithdraw.setOnClickListener {
            if (ClickGuard.isBlocked()) {
                return@setOnClickListener
            }
            EffectTrackManager.trackClick(signId, StringDecoder.decode("", ""), popupSource)
            if (!SignManager.isUserSignEnabled()) {
                showRewardAd()
            } else {
                showToastCenter(StringDecoder.decode("", ""))
            }
        }
        binding.tvBtnReceive.setOnClickListener {
            if (ClickGuard.isBlocked()) {
                return@setOnClickListener
            }
            EffectTrackManager.trackClick(signId, binding.tvBtnReceive.text.toString(), popupSource)
            // While the user is not sign-enabled, a tap starts the ad flow and also shows a toast.
            // Otherwise only a toast is shown.
            if (!SignManager.isUserSignEnabled()) {
                showRewardAd()
                showToastCenter(StringDecoder.decode("", ""))
            } else {
                showToastCenter(StringDecoder.decode("", ""))
            }
        }
        observeMainVm()
        // The guide animation and the ad preload happen only while the user is not sign-enabled,
        // so an enabled user never creates an AdManager here.
        if (!SignManager.isUserSignEnabled()) {
            binding.lavGuide.isVisible = true
            binding.lavGuide.playAnimation()
            // 加载激励广告
            loadRewardAd()
        }

        // The adapter must exist before bindSignConfig, which pushes data through dashBoardAdapter
        // and would otherwise skip the update silently.
        initDashBoardView()

        // 根据配置更新UI
        bindSignConfig(signConfig)
    }

    private fun initDashBoardView() {

        dashBoardAdapter = SignDashBoardAdapter(buildDashBoardItems(signConfig))
        binding.rvDashBoard.adapter = dashBoardAdapter
        // Worked example: positions 4, 5 and 6 get an 8dp top gap. Positions 3 and 6 get no right
        // gap, and every other position gets 13dp on the right. So position 2 ends up with top 0
        // and right 13dp, and position 5 with top 8dp and right 13dp.
        binding.rvDashBoard.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos = parent.getChildAdapterPosition(view)
                if (pos > 3) {
                    outRect.top = DensityUtils.dp2px(8, binding.rvDashBoard.context)
                }
                if (pos == 3 || pos == 6) {
                    outRect.right = 0
                } else {
                    outRect.right = DensityUtils.dp2px(13, binding.rvDashBoard.context)
                }
            }
        })
    }

    /**
     * Uses the argument rather than the constructor field, so configs pushed through onChanged
     * take effect. The enabled state strips the button's drawables and padding and sets fixed
     * text; the other state only changes the text colour.
     */
    private fun bindSignConfig(signConfig: SignConfig) {
        val userSignEnabled = SignManager.isUserSignEnabled(signConfig)
        if (userSignEnabled) {
            binding.tvBtnReceive.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            binding.tvBtnReceive.setCompoundDrawables(null, null, null, null)
            binding.tvBtnReceive.compoundDrawablePadding = 0
            binding.tvBtnReceive.text = StringDecoder.decode("", "")
        } else {
            binding.tvBtnReceive.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        }
        dashBoardAdapter?.setNewData(buildDashBoardItems(signConfig))
        binding.lavPrizePoolDecorRedpacket.playAnimation()
        animatePrizePool(signConfig.signMoney)
    }

    private fun observeMainVm() {
        // Scoped to the activity, so this returns the activity's existing MainVM if there is one.
        // Otherwise the no-arg factory constructs it.
        mainVm = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(MainVM::class.java)
        // observeForever has no lifecycle owner, so onDismiss must remove this observer or it
        // outlives the popup.
        mainVm?.getSignConfigEvent()?.observeForever(this)
    }


    /**
     * Runs in the activity's lifecycleScope, so it is cancelled if the activity is destroyed. It
     * fetches money first and then config. A null from either call shows a toast and keeps the
     * guide visible; only when both are non-null does the reward dialog open.
     */
    private fun receiveReward() {
        if (rewardReceived) return
        activity.lifecycleScope.launch {
            val result = SignManager.fetchMoney()
            val signConfig = SignManager.fetchSignConfig()
            when {
                result == null -> showToastCenter(StringDecoder.decode("", ""))
                signConfig == null -> showToastCenter(StringDecoder.decode("", ""))
                else -> {
                    binding.lavGuide.isVisible = false
                    binding.lavGuide.cancelAnimation()
                    showRewardDialog(result, signConfig)
                }
            }
        }

    }

    /**
     * With isAdClosed it only removes the tip. Otherwise it adds a floating tip inflated from the
     * current top activity and removes it after 2500 ms, even if the ad is still showing.
     */
    private fun showAdCenterTip(isAdClosed: Boolean = false) {
        val message = StringDecoder.decode("", "")
        activity.lifecycleScope.launch {
            val tag = SignDialog::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                FloatTipManager.remove(tag)
            } else {
                val params = TipViewFactory.createParams(activity)
                FloatTipManager.addView(
                    tag,
                    TipViewFactory.createView(
                        LayoutInflater.from(ActivityUtils.getTopActivity()),
                        message,
                    ),
                    params
                )
                delay(2500)
                FloatTipManager.remove(tag)
            }
        }

    }

    /**
     * The side tip image is 175×28dp, offset 16dp and 80dp from the anchored corner. Unlike the
     * center tip, it stays up until a later call with isAdClosed removes it.
     */
    private fun showAdSideTip(isAdClosed: Boolean = false) {
        activity.lifecycleScope.launch {
            val tag = SignDialog::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                FloatTipManager.remove(tag)
            } else {
                val view = ImageView(activity)
                view.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                view.adjustViewBounds = true
                val params = WindowManager.LayoutParams()
                params.format = -2
                params.width = DensityUtils.dp2px(175, context)
                params.height = DensityUtils.dp2px(28, context)
                params.y = DensityUtils.dp2px(80, ActivityUtils.getTopActivity())
                params.x = DensityUtils.dp2px(16, ActivityUtils.getTopActivity())
                // 左上角，不可聚焦、不可触摸
                params.gravity = 8388659
                params.windowAnimations = 0
                params.flags = 56
                params.type = 2
                FloatTipManager.addView(tag, view, params)
            }
        }
    }

    // 展示奖励对话框
    private fun showRewardDialog(result: String, signConfig: SignConfig) {
        // Kept in a field so finishReward can close it together with this popup.
        rewardDialog = SignRewardDialog(
            activity, popupSource, result, signConfig
        )
        rewardDialog?.showPopupWindow()
    }


    /**
     * Does nothing unless UserVipManager.isAdReady(). onAdReady calls it with true, so any header
     * tip is removed as soon as the ad is ready.
     */
    private fun showAdHeaderRewardTip(isAdClosed: Boolean = false) {
        if (!UserVipManager.isAdReady()) return
        activity.lifecycleScope.launch {
            val tag = SignDialog::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                FloatTipManager.remove(tag)
            } else {
                FloatTipManager.showHeaderTip(tag)
            }
        }
    }

    /**
     * Called when the reward ad is shown. On the top activity it loads a second ad whose show
     * condition always passes, and shows it as soon as loading completes.
     */
    private fun checkShowInteractiveAd() {
        if (!UserVipManager.isAdReady()) return
        val topActivity = ActivityUtils.getTopActivity()
        val interactiveAdHelper = NiceTempAdHelper(topActivity, StringDecoder.decode("", ""))
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + topActivity)
        interactiveAdHelper.setShowCondition { true }
        interactiveAdHelper.loadAd { interactiveAdHelper.showAd() }
    }

    // 加载激励广告
    private fun loadRewardAd() {
        // Destroys any previous instance first, so only one AdManager and its listener are alive
        // at a time.
        rewardAd?.let {
            it.destroy()
            rewardAd = null
        }
        rewardAd = AdManager(
            activity = context,
            adConfig = AdProductConfig(productId = StringDecoder.decode("", "")),
            adContainerHolder = AdContainerHolder().apply {
                setPopupSource(signId)
            },
            listener = object : AdListener {
                // If the user has already tapped, this closes the loading dialog as a success and
                // shows the ad immediately.
                override fun onAdLoaded() {
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.setState(AdState.LOADED)
                    if (pendingShowAd) {
                        pendingShowAd = false
                        dismissCashAdLoadingDialog(true)
                        rewardAd?.show(activity)
                    }
                }

                override fun onAdReady() {
                    showAdHeaderRewardTip(true)
                }

                // Clears rewardAd and marks LOAD_FAILED. The next showRewardAd then goes to its
                // reload branch.
                override fun onAdFailed(error: String?) {
                    rewardAd?.destroy()
                    rewardAd = null
                    adState.setState(AdState.LOAD_FAILED)
                    dismissCashAdLoadingDialog(false)
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + error)
                }

                // Marks a failed show and removes all three tips, but keeps the AdManager.
                override fun onAdError(error: AdError?) {
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.setState(AdState.SHOW_FAILED)
                    showAdCenterTip(true)
                    showAdSideTip(true)
                    showAdHeaderRewardTip(true)
                }

                override fun onAdShown() {
                    showAdCenterTip()
                    showAdSideTip()
                    showAdHeaderRewardTip()
                    checkShowInteractiveAd()
                }

                // The reward is granted on close. State becomes CLOSED and the manager is
                // destroyed, so a later tap takes the reload branch of showRewardAd.
                override fun onAdClosed() {
                    showAdCenterTip(true)
                    showAdSideTip(true)
                    showAdHeaderRewardTip(true)
                    adState.setState(AdState.CLOSED)
                    rewardAd?.destroy()
                    rewardAd = null
                    receiveReward()
                }

                // Removes the tips only; a skip never calls receiveReward.
                override fun onAdSkipped() {
                    showAdCenterTip(true)
                    showAdSideTip(true)
                    showAdHeaderRewardTip(true)
                }
            })
        // State is set to LOADING before load(), so a tap during loading gets the wait message
        // instead of triggering a second load.
        adState.setState(AdState.LOADING)
        rewardAd?.load()
        Logger.logDebug(TAG, StringDecoder.decode("", ""))
    }

    private fun showRewardAd() {
        rewardAd?.cancel()
        // LOADED shows the loading dialog in display-only mode and plays the ad from its onDone
        // callback. Every other state sets pendingShowAd. LOADING just waits, while any other
        // state (failed, closed or initial) reloads. Example: after an ad closes, a tap finds
        // CLOSED, reloads, and onAdLoaded then shows the new ad.
        when (adState.getState()) {
            AdState.LOADED -> {
                Logger.logDebug(TAG, StringDecoder.decode("", ""))
                showCashAdLoadingDialog(showDialogOnly = true) {
                    rewardAd?.show(context)
                }
            }

            else -> {
                // 未加载时： 先提示，再播放广告
                pendingShowAd = true
                showCashAdLoadingDialog()
                val message = if (adState.getState() == AdState.LOADING) {
                    context.getString(R.string.loading_plz_wait)
                } else {
                    val failedMessage = context.getString(R.string.ad_load_failed_reloading_plz_wait)
                    loadRewardAd()
                    failedMessage
                }
                ToastHelper.showToast(message, context)
            }
        }
    }

     /**
      * Any existing loading dialog is dismissed first, so at most one is open.
      */
     fun showCashAdLoadingDialog(
        showDialogOnly: Boolean = false, onDone: () -> Unit = {}
    ) {
        dismissCashAdLoadingDialog(false)
        cashAdLoadingDialog = CashAdLoadingAnimationDialog(
            context, showDialogOnly, onDone
        )
        cashAdLoadingDialog?.showPopupWindow()
    }

    /**
     * Reports the outcome to the dialog before dropping the reference.
     */
    private fun dismissCashAdLoadingDialog(success: Boolean) {
        cashAdLoadingDialog?.dismissAndNotify(success)
        cashAdLoadingDialog = null
    }

    // 结束弹窗逻辑
    fun finishReward() {
        rewardReceived = true // 标记已领取
        dismissCashAdLoadingDialog(false)
        rewardDialog?.dismissAllDialogs()
        dismiss()
    }


    /**
     * A message is ignored while another is still visible, which is up to about 1.5 s after the
     * previous call.
     */
    private fun showToastCenter(message: String) {
        if (binding.tvToastCenter.isVisible) return
        binding.tvToastCenter.text = message
        binding.tvToastCenter.isVisible = true
        toastAlphaAnimator.start()
    }

    /**
     * Stops the animators, releases the ad and unregisters the observer. The refresh fires only
     * when no reward was taken.
     */
    override fun onDismiss() {
        super.onDismiss()
        toastAlphaAnimator.cancel()
        lightRotateAnimator.cancel()
        rewardAd?.destroy()
        mainVm?.getSignConfigEvent()?.removeObserver(this)
        if (!rewardReceived) {
            mainVm?.triggerRefresh()
        }
    }

    override fun onBackPressed(): Boolean {
        // Records the dismissal before the base class handles the key.
        EffectTrackManager.trackDismiss(signId, popupSource)
        return super.onBackPressed()
    }

    /**
     * Called for every config emitted by MainVM while the popup is showing. It rebinds the
     * buttons, dashboard and prize pool, then shows a toast.
     */
    override fun onChanged(config: SignConfig) {
        config?.let {
            bindSignConfig(it)
            dashBoardAdapter?.setNewData(buildDashBoardItems(it))
            showToastCenter(StringDecoder.decode("", ""))
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.instance().create(AnimationType.POPUP_SHOW).build()
    }

    /**
     * Always builds exactly seven items, for days 1 to 7. Each item carries its own reward from
     * SignManager plus the config's shared signDay and userStatus.
     */
    private fun buildDashBoardItems(signConfig: SignConfig): List<SignInfo> {
        val list = mutableListOf<SignInfo>()
        for (i in 1..7) {
            val dayReward = SignManager.getDayReward(i, signConfig)
            list.add(SignInfo(day = i, signDay = signConfig.signDay, dayReward, signConfig.userStatus))
        }
        return list
    }


    /**
     * Example: prizePoolValue is 0 and the target is "12.5". The text resets to "0.0", the counter
     * animates from 0 to 12.5 over 1 s, and the field becomes 12.5. A second call with "12.5"
     * returns early. A string that cannot be parsed shows a toast and leaves the pool unchanged.
     */
    private fun animatePrizePool(targetValue: String) {
        val amount = try {
            targetValue.toFloat()
        } catch (e: NumberFormatException) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
            return
        }
        if (amount == prizePoolValue) return
        prizePoolAnimator.cancel()
        binding.tvPrizePool.text = prizePoolValue.toString()
        prizePoolAnimator.setFloatValues(prizePoolValue, amount)
        prizePoolValue = targetValue.toFloat()
        prizePoolAnimator.start()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
    }

}

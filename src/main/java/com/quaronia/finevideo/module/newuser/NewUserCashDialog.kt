/*
 * Shows a new user's cash reward as a blocking popup over MainActivity. Showing it starts an
 * animated loading bar and a chain of ads. Each finished ad flips its product ID to true in
 * adResults, and once every entry is true the reward is requested in the activity's lifecycle
 * coroutine and its amount is revealed with a ticker animation. A second button plays one more ad
 * whose result requests a doubled reward and opens a follow-up dialog. The ad helpers are released
 * on dismiss.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.ui.activity.MainActivity
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.ClickGuard
import unnamed.EffectTrackManager
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.TaskExecutor
import unnamed.ToastUtils2
import unnamed.UserVipManager

class NewUserCashDialog(private val activity: MainActivity) : BasePopupWindow(activity) {

    private val analyticsPage = StringDecoder.decode("", "")
    private val analyticsAction = StringDecoder.decode("", "")

    /**
     * Maps each ad product ID to whether that ad has finished. initAllAd fills it with false
     * values and onAdResult flips them, so the reward waits for every key; equal IDs share one
     * entry.
     */
    private val adResults = HashMap<String, Boolean>()

    private val mainAdHelper by lazy {
        NiceAdHelper(
            activity,
            AdProductIdConst.newUserDrawVideoAd
        )
    }
    private val fullScrAdHelper by lazy {
        NiceAdHelper(
            activity,
            StringDecoder.decode("", "")
        )
    }
    private val splashAdHelper by lazy {
        NiceAdHelper(
            activity,
            StringDecoder.decode("", "")
        )
    }
    /**
     * Uses the same product ID as mainAdHelper but is a separate instance, so its callbacks lead
     * to receiveDoubleReward instead of onAdResult.
     */
    private val doubleRewardAdHelper by lazy {
        NiceAdHelper(
            activity,
            AdProductIdConst.newUserDrawVideoAd
        )
    }


    /**
     * Kept so the bar animation can be cancelled when it restarts, when it is filled early and on
     * dismiss.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Held so closeAfterReward can dismiss it together with this popup.
     */
    private var doubleRewardDialog: NewUserCashDoubleRewardDialog? = null

    private lateinit var binding: DialogNewUserCashBinding

    /**
     * Once set by closeAfterReward, receiveDoubleReward returns at once, so no second
     * double-reward request is sent.
     */
    var received = false

    /**
     * Outside taps and back presses cannot close the popup, so the user leaves through the close
     * button or a reward path.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_new_user_cash))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupFadeEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Every later method reads binding, so none of them may run before this point.
        binding = DialogNewUserCashBinding.bind(contentView)
        // Gives the ticker a digit character list so it can scroll digit by digit to the amount.
        binding.tvMoney.setCharacterLists(TickerUtils.provideNumberList())
        binding.ivBtnClose.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            EffectTrackManager.Tracker.trackClick(
                analyticsPage,
                StringDecoder.decode("", ""),
                analyticsAction
            )
            dismiss()
        }
        binding.ivBtnDoubleReceive.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            EffectTrackManager.Tracker.trackClick(
                analyticsPage,
                StringDecoder.decode("", ""),
                analyticsAction
            )
            doubleRewardAdHelper.apply {
                loadAd()
                setAutoShow(true)
                setOnComplete {
                    ToastUtils2.showToast(
                        StringDecoder.decode("", ""),
                        activity
                    )
                }
                setOnResult {
                    // 发放双倍奖励
                    receiveDoubleReward()
                }
                // The follow-up ad is shown on whatever activity is on top when the double-reward
                // ad closes.
                setOnDismiss {
                    NiceTempAdHelper(
                        ActivityUtils.getTopActivity(),
                        StringDecoder.decode("", "")
                    )
                        .show(true)
                }
            }
        }

    }

    /**
     * The loading bar and the ad chain start before super decides whether the popup shows.
     */
    override fun onBeforeShow(): Boolean {
        EffectTrackManager.Tracker.trackBack(analyticsPage, analyticsAction)
        setLoadingVisible(true)
        initAllAd()
        return super.onBeforeShow()
    }

    // 记录各广告位的完成状态，全部完成后才发放奖励
    private fun initAllAd() {
        // The main ad is always awaited; the two extra keys are added only when
        // UserVipManager.isAdReady(), so the reward waits for one ad or for up to three.
        adResults[AdProductIdConst.newUserDrawVideoAd] = false
        if (UserVipManager.isAdReady()) {
            adResults[StringDecoder.decode("", "")] = false
            adResults.put(StringDecoder.decode("", ""), false)
        }

        mainAdHelper.apply {
            init(
                buildConfig(StringDecoder.decode("", "")),
                defaultOptions()
            )

            loadAd()
            setAutoShow(true)
            setOnComplete {
                onAdResult(this@apply)
                // 完成了加载下一个广告
                handleExtraAd()
            }
            setOnResult { onAdResult(this@apply) }
            // If the main ad fails, the bar jumps straight to full.
            setOnFail {
                completeProgress()
            }
            setOnDismiss {
                handleExtraAd()
            }
        }

    }

    /**
     * Setting received first means a late double-reward result is ignored.
     */
    fun closeAfterReward() {
        received = true
        doubleRewardDialog?.dismiss()
        dismiss()
    }

    // 直接把进度条补满
    private fun completeProgress() {
        if (binding.pbProgress.progress == binding.pbProgress.max) return
        progressAnimator?.cancel()
        binding.pbProgress.progress = binding.pbProgress.max
    }

    /**
     * With three keys, the first call marks the main ad true, finds the others false, logs and
     * returns; the call that flips the last false entry triggers receiveReward.
     */
    private fun onAdResult(adHelper: NiceAdHelper) {
        adResults[adHelper.productId] = true
        if (!allAdResult()) {
            Logger.logWarning(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + adHelper.productId + StringDecoder.decode("", "")
            )
            return
        }
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        receiveReward()
    }

    /**
     * all() is true for an empty map, but initAllAd always adds the main key first.
     */
    private fun allAdResult(): Boolean = adResults.all { it.value }

    private fun handleExtraAd() {

        // This returns early when ads are not ready, which matches initAllAd adding no extra keys
        // in that case.
        if (!UserVipManager.isAdReady()) return

        fullScrAdHelper.apply {
            setAutoShow(true)
            setOnComplete { onAdResult(this) }
            setOnResult { onAdResult(this) }
        }
        splashAdHelper.apply {
            show()
            // The splash result reaches onAdResult through the activity's dismissCallback, not
            // through a helper callback.
            activity.dismissCallback = { onAdResult(this) }
            setOnFail { activity.launchCashSplashAd() }
            setOnComplete { onAdResult(this) }

            NiceTempAdHelper(
                ActivityUtils.getTopActivity(),
                StringDecoder.decode("", "")
            )
                .show(true)
        }

    }

    /**
     * The true argument asks for the doubled reward. A non-null amount hides the container and
     * opens the double-reward dialog, whose callback dismisses this popup; null shows a toast and
     * dismisses.
     */
    private fun receiveDoubleReward() {
        if (received) return
        activity.lifecycleScope.launch {

            NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, true)?.let {
                binding.flContainer.visibility = View.GONE
                doubleRewardDialog = NewUserCashDoubleRewardDialog(activity, it) { dismiss() }
                doubleRewardDialog?.showPopupWindow()
            } ?: run {
                ToastUtils2.showToast(
                    StringDecoder.decode("", ""),
                    activity
                )
                dismiss()
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.clLoading.visibility = View.VISIBLE
            startProgressAnimation()
        } else {
            binding.clLoading.visibility = View.GONE
        }
    }

    /**
     * The close button appears 3 s after the card. The ticker waits 500 ms and then scrolls upward
     * for 1500 ms to the amount.
     */
    private fun showMoney(money: String) {
        binding.clMain.visibility = View.VISIBLE
        binding.lavBackground.playAnimation()
        scheduleCloseButton()
        binding.tvMoney.apply {
            setAnimationDuration(1500L)
            setAnimationDelay(500L)
            setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
            text = money
        }
        binding.lavGuide.visibility = View.VISIBLE
        binding.lavGuide.playAnimation()
    }

    private fun startProgressAnimation() {
        progressAnimator?.cancel()
        // Counts from 1000 up to max over 5 s, eased at both ends. With a max of 10000 the bar
        // starts a tenth full.
        progressAnimator = ValueAnimator.ofInt(1000, binding.pbProgress.max).apply {
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(::onProgressUpdate)
            start()
        }
    }

    private fun onProgressUpdate(animation: ValueAnimator) {
        // ofInt produces Int values, so this cast holds.
        binding.pbProgress.progress = animation.animatedValue as Int
    }

    private fun showCloseButton() {
        binding.ivBtnClose.visibility = View.VISIBLE
    }

    private fun scheduleCloseButton() {
        TaskExecutor.postDelayed(::showCloseButton, 3000)
    }

    /**
     * A null amount shows a toast and closes the popup. Otherwise the loading view is swapped for
     * the reward card.
     */
    private fun receiveReward() {
        activity.lifecycleScope.launch {
            val money = NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER)
            if (money == null) {
                ToastUtils2.showToast(StringDecoder.decode("", ""), activity)
                dismiss()
            } else {
                setLoadingVisible(false)
                showMoney(money)
            }
        }
    }

    /**
     * The extra helpers are destroyed under the same isAdReady check that adds their keys in
     * initAllAd.
     */
    override fun onDismiss() {
        super.onDismiss()
        mainAdHelper.destroy()
        if (UserVipManager.isAdReady()) {
            fullScrAdHelper.destroy()
            splashAdHelper.destroy()
        }
        progressAnimator?.cancel()
    }
}

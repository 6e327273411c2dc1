/*
 * Shows a popup announcing a cash reward amount, with a close button and a double-receive button
 * whose choice is reported to the caller through the listener callback. The reward type picks the
 * tracking title and source once at construction. Inflating the layout sets up the binding, the
 * click handlers and the ticker. Each show then logs a view, starts the animations and scrolls the
 * amount into place.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogCommonCashRewardBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.ClickGuard
import unnamed.EffectTrackManager
import unnamed.ScaleConfig
import unnamed.StringDecoder
import unnamed.TaskExecutor

/**
 * The listener receives false when the user closes the popup and true when they tap
 * double-receive.
 */
class CommonCashRewardDialog(
    context: Context,
    val rewardType: NewUserCashRewardType,
    private val money: String,
    val listener:(doubleReceive:Boolean)->Unit
) : BasePopupWindow(context) {
    /**
     * Set in onViewCreated and then read by the click-handler setup in the second init block, so
     * setContentView must have triggered onViewCreated before those handlers are attached.
     */
    private lateinit var binding: DialogCommonCashRewardBinding

    // Tracking title, only distinguishes the new-user reward from the others
    var title: String = StringDecoder.decode("", "")

    // Tracking source, depends on where the reward came from
    var source: String = ""

    init {
        title = if (rewardType == NewUserCashRewardType.NEW_USER) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        // Both withdraw and hundred-cash rewards report the same source, and any type not listed
        // reports an empty source.
        source = when (rewardType) {
            NewUserCashRewardType.NEW_USER -> {
                StringDecoder.decode("", "")
            }
            NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW,
            NewUserCashRewardType.HUNDRED_CASH -> {
                StringDecoder.decode("", "")
            }
            NewUserCashRewardType.WALLPAPER_FLOAT_BALL -> {
                StringDecoder.decode("", "")
            }
            NewUserCashRewardType.PUSH_DIALOG -> {
                StringDecoder.decode("", "")
            }
            NewUserCashRewardType.PINNED_NOTIFICATION -> {
                StringDecoder.decode("", "")
            }
            NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> {
                StringDecoder.decode("", "")
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The popup cannot be dismissed by tapping outside or pressing back. The close button is
     * therefore the user's only way out, and it stays hidden until showCloseButtonDelayed reveals
     * it.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_common_cash_reward))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupFadeEnable(true)
        binding.ivBtnClose.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            animator?.cancel()
            EffectTrackManager.Tracker.trackClick(
                title,
                StringDecoder.decode("", ""),
                source
            )
            listener.invoke(false)
            dismiss()
        }
        // Unlike the close button, this handler leaves the popup open. Closing it is left to the
        // listener, for example through dismissDialog.
        binding.ivBtnDoubleReceive.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            animator?.cancel()
            EffectTrackManager.Tracker.trackClick(
                title,
                StringDecoder.decode("", ""),
                source
            )
            listener.invoke(true)
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogCommonCashRewardBinding.bind(contentView)
        // The ticker needs a digit character list so that each digit can scroll to its new value.
        binding.tvMoney.setCharacterLists(TickerUtils.provideNumberList())
    }

    /**
     * This runs on every show, so a view event is tracked each time the popup appears.
     */
    override fun onBeforeShow(): Boolean {
        EffectTrackManager.Tracker.trackShow(
            title,
            source
        )
        binding.lavBackground.playAnimation()
        showCloseButtonDelayed()
        binding.clMain.setBackgroundResource(R.mipmap.bg_new_user_cash_main_updated)
        // Setting the text starts the scroll, which waits 500 ms and then runs for 1500 ms,
        // finishing about 2 s after show.
        binding.tvMoney.apply {
            setAnimationDuration(1500L)
            setAnimationDelay(500L)
            setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
            text = getMoney()
        }
        binding.lavGuide.visibility = View.VISIBLE
        binding.lavGuide.playAnimation()
        return super.onBeforeShow()
    }

    /**
     * Its initializer runs after both init blocks, which is fine because the click handlers only
     * read it when tapped.
     */
    var animator: ValueAnimator? = null

    override fun onDismiss() {
        super.onDismiss()
        animator?.cancel()
    }

    // The close button only becomes visible a few seconds after showing
    fun showCloseButtonDelayed() {
        // The delay is 3000 ms, so the close button appears about 1 s after the amount stops
        // scrolling.
        TaskExecutor.postDelayed({
            binding.ivBtnClose.visibility = View.VISIBLE
        }, 3000)
    }

    fun getMoney(): String {
        return money
    }

    fun dismissDialog() {
        dismiss()
    }

    /**
     * The scale animation from ScaleConfig.DEFAULT is used as the dismissal effect.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.builder().withScale(ScaleConfig.DEFAULT).toShowAnimation()
    }
}

/*
 * Shows a popup with a new user's cash balance, gift-task progress and progress toward a
 * withdrawal threshold, all read from NewUserCashActivityMgr when the view is created.
 * onViewCreated binds click handlers, fills the views through bindConfig and its two span helpers,
 * and starts a looping card of recent VIP records when any exist. The loop is driven by the end
 * listener of slideAnimator, which restarts both animators and toggles flipped on each pass. Most
 * buttons log an event under EVENT_PAGE and dismiss, and onDismiss cancels the animators.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashProgressBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import razerdp.basepopup.BasePopupWindow
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.StringDecoder
import unnamed.ToastUtils
import unnamed.DispatcherProvider
import unnamed.PopupAnimationBuilder
import unnamed.PopupAnimConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Random

class NewUserCashProgressDialog(val activity: AppCompatActivity) :
    BasePopupWindow(activity) {

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers; every
         * EffectTrackManager.track call in this class uses it as the page key.
         */
        @JvmField
        val EVENT_PAGE = StringDecoder.decode("", "")
    }

    private lateinit var binding: DialogNewUserCashProgressBinding

    private var slideAnimator: ObjectAnimator? = null
    private var alphaAnimator: ObjectAnimator? = null
    /**
     * False while a record is coming in and true after it has left; the slide end listener reads
     * it to choose the next step and then flips it.
     */
    private var flipped: Boolean = false

    init {
        // Taps outside do not close the popup but back does, so the handlers below control
        // dismissal along with the back key.
        setContentView(createPopupById(R.layout.dialog_new_user_cash_progress))
        setOutSideDismiss(false)
        setBackPressEnable(true)
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashProgressBinding.bind(contentView)
        binding.apply {
            viewBg.setOnClickListener {
                onBackgroundClick(it)
            }
            ivBtnGoToFinish.setOnClickListener {
                onGoFinishClick(it)
            }
            ivBtnWithdraw.setOnClickListener {
                onWithdrawClick(it)
            }
            ivBtnQuestion.setOnClickListener {
                onQuestionClick(it)
            }
            ivBtnClose.setOnClickListener {
                onCloseClick(it)
            }
        }
        // With no cached config, bindConfig is skipped and the views keep their layout defaults.
        val config = NewUserCashActivityMgr.getCachedConfig()
        config?.let {
            bindConfig(it)
        }
        val vipRecord = NewUserCashActivityMgr.recentVipRecord
        // The non-empty check is what allows the Random index in startVipRecordAnimator to always
        // fall within 0 until lamps.size.
        if (vipRecord != null && !vipRecord.lamps.isNullOrEmpty()) {
            startVipRecordAnimator(vipRecord.lamps)
        }
    }

    private fun bindConfig(config: NewUserCashActivityConfig) {
        binding.apply {
            // balance
            tvBalance.text = config.userCashMoney.toString()
            // mission
            if (config.taskTargetNum == config.userCompleteTaskNum) {
                clProgressGift.visibility = View.GONE
            } else {
                tvGiftMissionTitle.text =
                    StringDecoder.decode("", "") + config.taskTargetNum + StringDecoder.decode(
                        "",
                        ""
                    )
                tvGiftProgress.text =
                    config.userCompleteTaskNum.toString() + "/" + config.taskTargetNum
                pbGiftProgress.max = config.taskTargetNum
                pbGiftProgress.progress = config.userCompleteTaskNum
            }
            // withdraw
            val remainMoney = config.taskCash.toFloat() - config.userCashMoney.toFloat()
            // The ratio of userCashMoney to taskCash is scaled by 100 and truncated by toInt; the
            // same value drives both the indicator text and its position.
            val moneyPercent = (config.userCashMoney / config.taskCash * 100).toInt()
            updateWithdrawRemain(remainMoney)
            pbWithdrawProgress.max = config.taskCash.toInt()
            pbWithdrawProgress.progress = config.userCashMoney.toInt()
            updateWithdrawIndicator(moneyPercent)
            val clWithdrawConstraintSet = ConstraintSet()
            clWithdrawConstraintSet.clone(clProgressWithdraw)
            // A bias of moneyPercent / 100, for example 0.8 for 80, places the indicator 80% of
            // the way across the free horizontal space, so it tracks the bar's fill.
            clWithdrawConstraintSet.setHorizontalBias(
                tvProgressWithdrawIndicator.id,
                moneyPercent / 100.0f,
            )
            clWithdrawConstraintSet.applyTo(clProgressWithdraw)
        }
    }

    private fun updateWithdrawIndicator(moneyPercent: Int) {
        val colorStartTag = StringDecoder.decode("", "");
        val colorEndTag = StringDecoder.decode("", "");
        val originStr = StringDecoder.decode("", "") + moneyPercent + "%";
        val tagColorInt = Color.parseColor(StringDecoder.decode("", ""))
        val spanString = SpannableString(originStr)
        // The coloured range starts one character after the start tag and stops before the end
        // tag, so neither tag character is coloured. Both tags must occur with the start first, or
        // setSpan rejects the range.
        spanString.setSpan(
            ForegroundColorSpan(tagColorInt),
            originStr.indexOf(colorStartTag) + 1,
            originStr.indexOf(colorEndTag),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.tvProgressWithdrawIndicator.text = spanString
    }

    private fun updateWithdrawRemain(remainMoney: Float) {
        // The remaining amount is formatted into the template first, so the tag positions below
        // are found in the final text.
        val text = String.format(
            StringDecoder.decode("", ""),
            remainMoney
        );
        val colorStartTag = StringDecoder.decode("", "");
        val colorEndTag = StringDecoder.decode("", "");
        val tagColorInt = Color.parseColor(StringDecoder.decode("", ""))
        val spanString = SpannableString(text);
        spanString.setSpan(
            ForegroundColorSpan(tagColorInt),
            text.indexOf(colorStartTag) + 1,
            text.indexOf(colorEndTag),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.tvWithdrawRemain.text = spanString;
    }

    private fun startVipRecordAnimator(lamps: List<RecentVipRecordResponse.LampsBean>) {
        // Any running loop is stopped before the animators are replaced, so two end listeners
        // never drive the same card.
        alphaAnimator?.cancel()
        slideAnimator?.cancel()
        binding.apply {
            clRecentVipRecord.visibility = View.VISIBLE
            // Records are picked at random with repeats allowed, so the same record can appear
            // twice in a row.
            val firstRecord = lamps[Random().nextInt(lamps.size)]
            GlideImageLoader
                .loadWithColorBackground(
                    context,
                    firstRecord.userHeadUrl,
                    ivRecentVipRecordHead,
                    true,
                    false,
                )
            tvRecentVipRecordContent.text =
                firstRecord.userName.take(4) + "" + firstRecord.timeMinutes + StringDecoder.decode(
                    "",
                    ""
                )
            // The height is read once here and reused for every later cycle, so each slide moves
            // by the same distance, from 0 to height and then from height to twice height.
            val clRecentVipRecordHeight = clRecentVipRecord.measuredHeight
            alphaAnimator = ObjectAnimator.ofFloat(
                clRecentVipRecord,
                StringDecoder.decode("", ""),
                0.0f,
                1.0f,
            ).apply {
                this.duration = 750L
            }
            slideAnimator = ObjectAnimator.ofFloat(
                clRecentVipRecord,
                StringDecoder.decode("", ""),
                0.0f,
                clRecentVipRecordHeight.toFloat(),
            ).apply {
                this.duration = 750
                this.addListener(object : AnimatorListenerAdapter() {
                    // One cycle takes two passes. After the card comes in, the listener waits 3
                    // seconds, then slides it on from height to twice height while the alpha
                    // values go from 1 to 0. After that pass it loads a new record, resets
                    // translationY to 0, and slides and fades the card back in.
                    override fun onAnimationEnd(animation: Animator) {
                        // launchWhenResumed suspends the body until the activity is resumed, so
                        // the loop pauses while the activity is in the background.
                        activity.lifecycleScope.launchWhenResumed {
                            // alphaAnimator is restarted with new values on each pass, so it is
                            // cancelled first to stop any run still in progress.
                            alphaAnimator?.cancel()
                            if (flipped) {
                                val nextRecord = lamps[Random().nextInt(lamps.size)]
                                GlideImageLoader.loadWithColorBackground(
                                    activity, nextRecord.userHeadUrl, ivRecentVipRecordHead,
                                    true, false
                                )
                                tvRecentVipRecordContent.text =
                                    nextRecord.userName.take(4) + "" + nextRecord.timeMinutes + StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                clRecentVipRecord.translationY = 0.0f
                                slideAnimator?.setFloatValues(
                                    0.0f, clRecentVipRecordHeight.toFloat()
                                )
                                alphaAnimator?.setFloatValues(0.0f, 1.0f)
                            } else {
                                // Only the delay runs on the IO dispatcher. The coroutine returns
                                // to the lifecycle scope before its values are changed and the
                                // animators restarted.
                                withContext(DispatcherProvider.io()) {
                                    delay(3000)
                                }
                                slideAnimator?.setFloatValues(
                                    clRecentVipRecordHeight.toFloat(),
                                    clRecentVipRecordHeight * 2f
                                )
                                alphaAnimator?.setFloatValues(1.0f, 0.0f)
                            }
                            // Toggled before restarting, so the next end callback takes the other
                            // branch.
                            flipped = !flipped
                            alphaAnimator?.start()
                            slideAnimator?.start()
                        }
                    }
                })
            }
            // The first pass starts both animators together; later passes are started directly by
            // the end listener rather than through this set.
            AnimatorSet().apply {
                playTogether(alphaAnimator, slideAnimator)
                start()
            }
        }
    }

    @SensorsDataInstrumented
    private fun onBackgroundClick(view: View) {
        EffectTrackManager.track(EVENT_PAGE, StringDecoder.decode("", ""), "")
        // The background, finish and close taps log an event and dismiss. The withdraw tap logs
        // and copies text but keeps the popup open.
        dismiss()
        // Each handler ends by reporting the clicked view to the analytics helper, after its own
        // work.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onGoFinishClick(view: View) {
        EffectTrackManager.track(EVENT_PAGE, StringDecoder.decode("", ""), "")
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onWithdrawClick(view: View) {
        EffectTrackManager.track(EVENT_PAGE, StringDecoder.decode("", ""), "")
        ToastUtils.copyText(
            StringDecoder.decode(
                "",
                ""
            ), context
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onQuestionClick(view: View) {
        // The rules dialog opens on top of this one without logging an event or dismissing.
        NewUserCashRuleDialog(context).showPopupWindow()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        EffectTrackManager.track(EVENT_PAGE, StringDecoder.decode("", ""), "")
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops the loop, so it no longer runs against a popup that is gone.
        slideAnimator?.cancel()
        alphaAnimator?.cancel()
    }

    override fun onBackPressed(): Boolean {
        // The event is logged before default back handling, which closes the popup because back
        // press was enabled in init.
        EffectTrackManager.track(EVENT_PAGE, StringDecoder.decode("", ""), "")
        return super.onBackPressed()
    }

    override fun onCreateShowAnimation(): Animation {
        // Show and dismiss animations come from the same builder and differ only in the ENTER or
        // EXIT config.
        return PopupAnimationBuilder.create().withConfig(PopupAnimConfig.ENTER).toAnimation()
    }

    override fun onCreateDismissAnimation(): Animation {
        return PopupAnimationBuilder.create().withConfig(PopupAnimConfig.EXIT).toAnimation()
    }

}

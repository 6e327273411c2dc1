/*
 * Binds a seven-day sign-in dashboard list. Each SignInfo's itemType selects one of four
 * registered layouts, and convert binds the matching view-binding class to show the reward and a
 * day title from formatDayTitle. Unclaimed rows also recolor the title and give it a rounded
 * background. The unclaimed seventh-day row starts a looping pulse on its red-packet view through
 * startPulseAnimation, held in the single animatorSet field, so all rows share it and each new
 * pulse cancels the previous one.
 */
package com.quaronia.finevideo.module.sign.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemSignDashBoardNormalBinding
import com.quaronia.finevideo.databinding.ItemSignDashBoardNormalReceivedBinding
import com.quaronia.finevideo.databinding.ItemSignDashBoardSeventhDayBinding
import com.quaronia.finevideo.databinding.ItemSignDashBoardSeventhDayReceivedBinding
import com.noober.background.drawable.DrawableCreator

import unnamed.SignInfo
import unnamed.StringDecoder
import unnamed.dpToPx

class SignDashBoardAdapter(signInfoList: List<SignInfo>) :
    BaseMultiItemQuickAdapter<SignInfo, BaseViewHolder>(signInfoList) {
    /**
     * Only one pulse runs at a time; binding a seventh-day row again replaces whatever set this
     * holds.
     */
    var animatorSet: AnimatorSet? = null

    init {
        // 普通奖励天未领取
        addItemType(TYPE_NORMAL, R.layout.item_sign_dash_board_normal)

        // 普通奖励天已领取
        addItemType(TYPE_NORMAL_RECEIVED, R.layout.item_sign_dash_board_normal_received)

        // 第七天未领取
        addItemType(TYPE_SEVENTH_DAY, R.layout.item_sign_dash_board_seventh_day)
        // 第七天已领取
        addItemType(
            TYPE_SEVENTH_DAY_RECEIVED,
            R.layout.item_sign_dash_board_seventh_day_received
        )
    }

    /**
     * 红包启动动画
     */
    fun startPulseAnimation(clRedpacket: View) {
        // Cancel first so the earlier infinitely repeating set stops, instead of running on
        // unreferenced alongside the new one.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()

        // Each animator goes from 1.05 back to 1 over 300 ms and then reverses forever, so one
        // full pulse cycle takes 600 ms; the two target property names are decoded strings, and
        // both animators run in step.
        val firstAnimator =
            ObjectAnimator.ofFloat(clRedpacket, StringDecoder.xDG("", ""), 1.05f, 1f).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
                duration = 300
            }
        val secondAnimator =
            ObjectAnimator.ofFloat(clRedpacket, StringDecoder.xDG("", ""), 1.05f, 1f).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
                duration = 300
            }

        // 将两个动画组合在一起
        animatorSet?.playTogether(firstAnimator, secondAnimator)
        animatorSet?.start()
    }

    /**
     * Received rows only show reward and title text; unclaimed rows also style the title, and the
     * unclaimed seventh-day row animates.
     */
    override fun convert(holder: BaseViewHolder, item: SignInfo?) {
        // A null item leaves the recycled row as it was.
        item ?: return
        when (item.itemType) {
            TYPE_NORMAL -> {
                ItemSignDashBoardNormalBinding.bind(holder.itemView).apply {
                    tvMoney.text = item.reward()

                    // 设置文字
                    val dayTitle = formatDayTitle(item)
                    // The title is compared with a decoded string to choose between two parsed
                    // background colors; when they match, the text is white, otherwise it gets a
                    // parsed color.
                    tvTitleDay.text = dayTitle
                    // 设置文字颜色和背景
                    val bgColor = if (dayTitle == StringDecoder.xDG("", "")) {
                        Color.parseColor(StringDecoder.xDG("", ""))
                    } else {
                        Color.parseColor(StringDecoder.xDG("", ""))
                    }

                    val textColor = if (dayTitle != StringDecoder.xDG("", "")) {
                        Color.parseColor(StringDecoder.xDG("", ""))
                    } else {
                        Color.WHITE
                    }
                    // 4 dp converted to pixels for this device, passed only as the last two corner
                    // arguments of the title background, so the other two corners stay square.
                    val radius = 4.dpToPx(holder.itemView.context)
                    tvTitleDay.setTextColor(
                        textColor
                    )
                    tvTitleDay.background = DrawableCreator.Builder()
                        .setCornersRadius(0f, 0f, radius.toFloat(), radius.toFloat())
                        .setSolidColor(bgColor)
                        .build()
                }

            }


            // Received rows keep their layout's static styling; only the two texts change.
            TYPE_NORMAL_RECEIVED -> {
                ItemSignDashBoardNormalReceivedBinding.bind(holder.itemView).apply {
                    tvMoney.text = item.reward()
                    tvTitleDay.text = formatDayTitle(item)
                }
            }

            // Same title styling as TYPE_NORMAL, plus a pulse started on clRedpacket every time
            // this row is bound.
            TYPE_SEVENTH_DAY -> {
                ItemSignDashBoardSeventhDayBinding.bind(holder.itemView).apply {
                    tvMoney.text = item.reward()
                    // 设置文字
                    val dayTitle = formatDayTitle(item)
                    tvTitleDay.text = dayTitle
                    // 设置文字颜色和背景
                    val bgColor = if (dayTitle == StringDecoder.xDG("", "")) {
                        Color.parseColor(StringDecoder.xDG("", ""))
                    } else {
                        Color.parseColor(StringDecoder.xDG("", ""))
                    }
                    val textColor = if (dayTitle != StringDecoder.xDG("", "")) {
                        Color.parseColor(StringDecoder.xDG("", ""))
                    } else {
                        Color.WHITE
                    }
                    val radius = 4.dpToPx(holder.itemView.context)
                    tvTitleDay.setTextColor(
                        textColor
                    )
                    tvTitleDay.background = DrawableCreator.Builder()
                        .setCornersRadius(0f, 0f, radius.toFloat(), radius.toFloat())
                        .setSolidColor(bgColor)
                        .build()

                    // 第七天的话 红包需要动起来
                    startPulseAnimation(clRedpacket)
                }
            }

            TYPE_SEVENTH_DAY_RECEIVED -> {
                ItemSignDashBoardSeventhDayReceivedBinding.bind(holder.itemView).apply {
                    tvMoney.text = item.reward()
                    tvTitleDay.text = formatDayTitle(item)
                }
            }
        }
    }

    /**
     * 格式化日期标题
     * @param item 签到信息
     * @return 格式化的日期标题
     */
    fun formatDayTitle(item: SignInfo): String {
        // 已连续签到天数
        val currentCheckInDays = item.continuousDays()
        // 该项是签到的第几天
        val totalCheckInDays = item.day()
        // Example: with continuousDays 2 and day 3, an unsigned today (status 0) takes the first
        // branch, since day 3 is the next to sign; after signing, continuousDays 3, day 3 and
        // status 1 take the second.
        return when {
            item.todaySignStatus() == 0 && currentCheckInDays == totalCheckInDays - 1 -> StringDecoder.xDG(
                "",
                ""
            )
            item.todaySignStatus() == 1 && totalCheckInDays == currentCheckInDays -> StringDecoder.xDG(
                "",
                ""
            )
            //其他的情况
            else -> {
                // Days 1 to 7 each build a label around the day number; any other day gives an
                // empty title.
                when (item.day()) {
                    1 -> "" + "${item.day()}" + ""
                    2 -> "" + "${item.day()}" + ""
                    3 -> "" + "${item.day()}" + ""
                    4 -> "" + "${item.day()}" + ""
                    5 -> "" + "${item.day()}" + ""
                    6 -> "" + "${item.day()}" + ""
                    7 -> "" + "${item.day()}" + ""
                    else -> ""
                }
            }

        }
    }

    /**
     * Each received type is its unclaimed type followed by a 1; SignInfo.itemType must return one
     * of these four to get a registered layout.
     */
    companion object {
        // 普通奖励天未领取
        const val TYPE_NORMAL = 1

        // 普通奖励天已领取
        const val TYPE_NORMAL_RECEIVED = 11

        // 第七天未领取
        const val TYPE_SEVENTH_DAY = 2

        // 第七天已领取
        const val TYPE_SEVENTH_DAY_RECEIVED = 21
    }
}

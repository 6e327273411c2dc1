/*
 * Shows or hides the recent VIP record banner, depending on adShowing. When adShowing is true, it
 * fills the banner from a random lamp, slides it from 0 to maxHeight and fades it in. When false,
 * it first runs onAnimationEndTask on the IO dispatcher, then slides the banner from maxHeight to
 * twice maxHeight and fades it out.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.GlideImageLoader
import unnamed.StringDecoder

/**
 * 最新开通提示动画结束
 */
internal suspend fun VipActivity.onRecordAnimationEnd(
    lamps: List<RecentVipRecordResponse.LampsBean>,
    maxHeight: Int
) {
    recordAlphaAnimator?.cancel()
    if (adShowing) {
        // 刷新 View
        val vipActivityRecord = lamps[Random().nextInt(lamps.size)]
        GlideImageLoader.loadWithColorBackground(
            this,
            vipActivityRecord.userHeadUrl,
            binding.ivRecentVipRecordHead, true, false
        )
        binding.tvRecentVipRecordContent.text =
            vipActivityRecord.userName.take(4) + ("" + vipActivityRecord.timeMinutes.toString()
                    + StringDecoder.decode("", ""))
        binding.tvRecentVipRecordRight.text =
            StringDecoder.decode("", "") + vipActivityRecord.vipPackage.toString()
        // Resets any offset left by the previous exit slide, so each show starts from the same
        // position.
        binding.clRecentVipRecord.translationY = 0f
        recordSlideAnimator?.setFloatValues(
            0f,
            maxHeight.toFloat()
        )
        recordAlphaAnimator?.setFloatValues(0f, 1f)
    } else {
        // 等待后台任务完成后再执行退出动画
        withContext(Dispatchers.IO) {
            onAnimationEndTask()
        }
        recordSlideAnimator?.setFloatValues(
            maxHeight.toFloat(),
            maxHeight.toFloat() * 2
        )
        recordAlphaAnimator?.setFloatValues(1f, 0f)
    }
    // Flipping the flag makes the next call take the other branch, so shows and hides alternate.
    adShowing = !adShowing
    // Both animators start only after their ranges have been set for the chosen branch.
    recordAlphaAnimator?.start()
    recordSlideAnimator?.start()
}

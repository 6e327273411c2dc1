/*
 * Holds the state of a baby-predict unlock page: how far unlocking has gone and whether a girl was
 * selected. It logs page events through EffectTrackManager under one fixed track name and packs
 * the outcome into a result Intent.
 */
package com.quaronia.finevideo.module.babypredict

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EffectTrackManager
import unnamed.StringDecoder

class BabyPredictVipOrAdUnLockPageVM(): ViewModel() {

    val trackName = StringDecoder.decode("", "")

    var unlockStep = 0

    var selectGirl = false

    fun trackEvent(action: String) {
        EffectTrackManager.trackPageEvent(
            trackName,
            "",
            action,
            VideoEffectTrackInfo(
                2,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
        )
    }

    /**
     * Both flags default to false. selectGirl is read when the Intent is built, so set it before
     * calling.
     */
    fun buildResultIntent(watchedAd: Boolean = false, subscribedVip: Boolean = false): Intent {
        return Intent().apply {
            putExtra(StringDecoder.decode("", ""), watchedAd)
            putExtra(StringDecoder.decode("", ""), subscribedVip)
            putExtra(StringDecoder.decode("", ""), selectGirl)
        }
    }

}

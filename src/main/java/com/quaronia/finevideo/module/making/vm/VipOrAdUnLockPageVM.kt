/*
 * Backs a page that is unlocked either by VIP or by watching an ad. restoreFromIntent reads the
 * target index and effect track info from the launching intent and logs a page show. submitAction
 * logs page actions using that track info, so it must be called after restoreFromIntent to record
 * anything. buildResultIntent packs the unlock outcome for the caller.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EffectTrackManager
import unnamed.StringDecoder

/**
 * Vip或看广告解锁page
 */
class VipOrAdUnLockPageVM : ViewModel() {
    /**
     * 页面埋点key
     */
    val pageKey = StringDecoder.decode("", "")
    /**
     * 结果值
     */
    val resultLiveData: ProtectedUnPeekLiveData<String> = UnPeekLiveData("")
    var effectTrackInfo: VideoEffectTrackInfo? = null
    /**
     * Stays -1 when the launching intent carries no index.
     */
    var targetIndex: Int = -1

    /**
     * Both flags default to false, so a bare call reports neither an ad watched nor a VIP
     * subscription.
     */
    fun buildResultIntent(watchedAd: Boolean = false, subscribedVip: Boolean = false): Intent {
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), watchedAd)
        intent.putExtra(StringDecoder.decode("", ""), subscribedVip)
        return intent
    }

    fun restoreFromIntent(intent: Intent) {
        targetIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        intent.getSerializableExtra(StringDecoder.decode("", ""))?.let {
            // Extras of another type are ignored and leave any earlier value in place.
            if (it is VideoEffectTrackInfo) {
                effectTrackInfo = it
            }
        }
        // The page show is logged even when no track info was found.
        EffectTrackManager.Tracker.trackPageShow(pageKey, "", effectTrackInfo)
    }

    fun submitAction(action: String) {
        // Nothing is logged while effectTrackInfo is null.
        effectTrackInfo?.let { trackInfo ->
            EffectTrackManager.Tracker.trackPageAction(pageKey, "", action, trackInfo)
        }
    }
}

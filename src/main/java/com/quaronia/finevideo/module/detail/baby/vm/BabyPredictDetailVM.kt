/*
 * Holds a detail screen's pager position and tracking source and forwards tracking events.
 */
package com.quaronia.finevideo.module.detail.baby.vm

import androidx.lifecycle.ViewModel
import unnamed.EffectTrackManager
import unnamed.StringDecoder

class BabyPredictDetailVM : ViewModel() {
    var position: Int = 0
    var trackSource: String = StringDecoder.decode("", "")
    fun trackEvent(eventName: String, areaName: String = "") {
        // No event is sent when currentTrackInfo returns null.
        EffectTrackManager.currentTrackInfo()?.also {
            EffectTrackManager.trackEvent(eventName, it, areaName)
        }
    }
}

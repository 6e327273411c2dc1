package com.quaronia.finevideo.module.aieffect.common

import java.io.Serializable

/** The AI effect being used, for tracking; passed to the edit pages in an intent. */
data class AIEffectTrackInfo(
    var lockType: Int,
    var templateType: String,
    var templateCategory: String,
    var templateName: String
) : Serializable

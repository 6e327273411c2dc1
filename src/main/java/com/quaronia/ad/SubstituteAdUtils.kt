package com.quaronia.ad

/** Whether an ad placement may show: the stand-in network fills every placement. */
object SubstituteAdUtils {
    @JvmStatic
    fun canShow(adId: String?): Boolean = true
}

/*
 * Gives each home page one leaving ad, which is loaded when the page is created and shown once on
 * back. The page finishes when that ad closes. Tab switches load and show a fresh ad each time,
 * and every placement is allowed.
 */
package com.quaronia.ad

import android.app.Activity
import java.util.WeakHashMap
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig

/** Whether an ad placement may show: the stand-in network fills every placement. */
object SubstituteAdUtils {
    private const val TAB_SWITCH_AD = "substitute_tab_switch"
    private const val EXIT_AD = "substitute_exit"

    /** Each substitute home page's leaving ad, loaded when the page opens. */
    private val exitAds = WeakHashMap<Activity, AdManager>()

    @JvmStatic
    fun canShow(adId: String?): Boolean = true

    @JvmStatic
    fun onActivityCreate(activity: Activity) {
        // Entries of destroyed pages are dropped first, because the weak keys alone let go only
        // after garbage collection.
        exitAds.keys.removeAll { it.isDestroyed }
        exitAds[activity] = AdManager(activity, AdProductConfig(EXIT_AD)).apply { load() }
    }

    /** A full-screen ad over the page, on a move to another tab. */
    @JvmStatic
    fun showTabSwitchAd(activity: Activity) {
        AdManager(activity, AdProductConfig(TAB_SWITCH_AD)).apply {
            load()
            show(activity)
        }
    }

    /**
     * The first back press on a home page shows its leaving ad and is taken (true); the page
     * closes when the user closes the ad. Later presses are left to the page (false).
     */
    @JvmStatic
    fun handleBackPressed(activity: Activity): Boolean {
        // remove makes the ad single-use. A second press, or a page that never went through
        // onActivityCreate, gets false.
        val ad = exitAds.remove(activity) ?: return false
        ad.setAdListener(object : AdListener {
            override fun onAdClosed() = activity.finish()
            // A failed show also finishes the page, so that back press still closes it.
            override fun onAdShowFailed() = activity.finish()
        })
        ad.show(activity)
        return true
    }
}

/*
 * Checks that watching the rewarded ad on VipOrAdUnLockPageActivity to its end and closing it
 * finishes the page with RESULT_OK.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.view.ViewGroup
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipOrAdUnLockPageActivityTest {

    @Test
    fun aRewardedVideoWatchedToItsEndUnlocksTheTemplate() {
        val activity = Robolectric.buildActivity(VipOrAdUnLockPageActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The child count before the tap lets the ad be found afterwards as the new last child.
        val pageViews = content.childCount

        activity.binding.flBtnWatchAd.performClick()
        // Waits for the ad to be added on top of the page's own views; its second child is the one
        // tapped to close it.
        awaitMain { content.childCount > pageViews }
        // The rewarded ad covers the page; the user closes it after watching.
        content.getChildAt(content.childCount - 1).let { ad -> (ad as ViewGroup).getChildAt(1).performClick() }
        // Closing the finished ad is what finishes the page.
        awaitMain { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}

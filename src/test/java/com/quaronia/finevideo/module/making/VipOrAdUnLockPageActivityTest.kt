package com.quaronia.finevideo.module.making

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipOrAdUnLockPageActivityTest {

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun aRewardedVideoWatchedToItsEndUnlocksTheTemplate() {
        val activity = Robolectric.buildActivity(VipOrAdUnLockPageActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val pageViews = content.childCount

        activity.binding.flBtnWatchAd.performClick()
        waitFor { content.childCount > pageViews }
        // The rewarded ad covers the page; the user closes it after watching.
        content.getChildAt(content.childCount - 1).let { ad -> (ad as ViewGroup).getChildAt(1).performClick() }
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}

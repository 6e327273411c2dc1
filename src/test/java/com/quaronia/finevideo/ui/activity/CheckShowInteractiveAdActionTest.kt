/*
 * Invokes CheckShowInteractiveAdAction with true on a NiceTempAdHelper and checks that the
 * interstitial becomes the only view in the activity's content frame. Clicking its Close text must
 * remove that view and call the helper's close listener exactly once. The looper is idled after
 * invoke so that anything it posted has run before the count is checked.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import appserver.findText
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckShowInteractiveAdActionTest {

    @Test
    fun theInterstitialCoversThePageUntilTheUserClosesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val helper = NiceTempAdHelper(activity, "interactive")
        // Counts close callbacks, so a listener fired twice would fail the check for exactly one.
        var closed = 0
        helper.setOnCloseListener { closed++ }

        CheckShowInteractiveAdAction(helper).invoke(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, content.childCount)
        // findText searches the content tree for a view showing Close; the !! fails the test if
        // there is none.
        content.findText("Close")!!.performClick()
        assertEquals(0, content.childCount)
        assertEquals(1, closed)
    }
}

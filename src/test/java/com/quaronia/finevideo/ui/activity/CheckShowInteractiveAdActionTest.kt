package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
        var closed = 0
        helper.setOnCloseListener { closed++ }

        CheckShowInteractiveAdAction(helper).invoke(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, content.childCount)
        findText(content, "Close").performClick()
        assertEquals(0, content.childCount)
        assertEquals(1, closed)
    }

    private fun findText(view: View, text: String): View {
        if (view is TextView && view.text == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return findText(view.getChildAt(i), text) }
            }
        }
        throw AssertionError("no $text")
    }
}

/*
 * Opens the feedback type picker against AppServer and polls until its list shows rows, expecting
 * three types. It clicks the second row's question text. The page must then set RESULT_OK with a
 * single serializable DictListBean whose code is "2", and be finishing.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.DictResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTypeActivityTest {

    @Before
    fun startServer() {
        AppServer.start()
    }

    @Test
    fun theServersTypesAreListedAndTheChosenOneComesBack() {
        val activity = Robolectric.buildActivity(FeedbackTypeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // Polls for up to ten seconds, sleeping and draining the main looper, because the types
        // arrive asynchronously from the server.
        val end = System.currentTimeMillis() + 10_000
        while (list.childCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, list.adapter!!.itemCount)

        // Clicks the question text of the second row rather than the row itself.
        list.getChildAt(1).findViewById<android.view.View>(R.id.tv_question).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Every extra key is mapped to its value and exactly one value is required, so the check
        // does not depend on the extra's name.
        val chosen = shadowOf(activity).resultIntent.extras!!.keySet()
            .map { shadowOf(activity).resultIntent.getSerializableExtra(it) }.single() as DictResponse.DictListBean
        assertEquals("2", chosen.code)
        assertEquals(true, activity.isFinishing)
    }
}

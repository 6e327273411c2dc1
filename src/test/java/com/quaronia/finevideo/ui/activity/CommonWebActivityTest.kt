/*
 * Tests the web page activity by letting a plain host activity run the real launcher call, then
 * building CommonWebActivity from the intent that call started, so its extras are exactly what the
 * launcher code puts there. The tests check the loaded address and the title bar following the
 * page title. They also check the close button, the query parameters added when the address asks
 * for the phone, and a link that no app handles.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.webkit.WebView
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceInfo
import unnamed.FeedbackLauncher

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {

    private fun open(start: (Activity) -> Unit): CommonWebActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // nextStartedActivity takes the intent the start lambda sent; if the lambda started
        // nothing, the activity is built from null.
        return Robolectric.buildActivity(CommonWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun thePageShowsItsAddressAndItsTitleBecomesTheBarTitle() {
        val page = open { FeedbackLauncher.openUserInfoList(it) }
        val web = page.findViewById<WebView>(R.id.wb_h5)
        assertEquals(FeedbackLauncher.USER_INFO_LIST_URL, shadowOf(web).lastLoadedUrl)

        shadowOf(web).webChromeClient.onReceivedTitle(web, "Personal information")
        assertEquals("Personal information", page.binding.tvTitle.text.toString())

        page.binding.ivClose.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aPageThatAsksForThePhoneGetsItsId() {
        val url = "https://help.example/im?needPhead=true"
        // The address already has a query, so the page's parameters are expected after it, joined
        // with &.
        val page = open { CommonWebActivity.start(it, "", url) }
        val loaded = shadowOf(page.findViewById<WebView>(R.id.wb_h5)).lastLoadedUrl
        assertEquals("$url&phoneid=${DeviceInfo.phoneId()}&realPrdid=1410808", loaded)
    }

    @Test
    fun aLinkThatNoAppOpensLeavesThePageOpen() {
        val page = open { CommonWebActivity.start(it, "", "https://help.example/") }
        // checkActivities(true) makes starting an intent that no activity matches throw, as on a
        // device, so the link below really has no app.
        shadowOf(page.application).checkActivities(true)
        val web = page.findViewById<WebView>(R.id.wb_h5)

        // True means the client took the link itself, and the page must stay open even though no
        // app could open it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "nowhere://open"))
        assertFalse(page.isFinishing)
    }
}

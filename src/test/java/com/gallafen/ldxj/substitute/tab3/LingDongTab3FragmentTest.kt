/*
 * Tests tab 3's two entries. Feedback starts FeedbackActivity. Privacy starts CommonWebActivity,
 * which, built from that intent, loads AgreementPages.PRIVACY_POLICY_URL into its wb_h5 WebView.
 */
package com.gallafen.ldxj.substitute.tab3

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.gallafen.ldxj.substitute.R
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AgreementPages

@RunWith(RobolectricTestRunner::class)
class LingDongTab3FragmentTest {

    @Test
    fun theTabOpensFeedbackAndThePrivacyPolicy() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = LingDongTab3Fragment()
        // commitNow gives the fragment a view before the clicks, and its starts are recorded on
        // host.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        tab.requireView().findViewById<android.view.View>(R.id.tv_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        tab.requireView().findViewById<android.view.View>(R.id.tv_privacy).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        // ShadowWebView records the last URL passed to it instead of fetching it, so the check
        // needs no network.
        assertEquals(AgreementPages.PRIVACY_POLICY_URL, shadowOf(page.findViewById<WebView>(com.quaronia.finevideo.R.id.wb_h5)).lastLoadedUrl)
    }
}

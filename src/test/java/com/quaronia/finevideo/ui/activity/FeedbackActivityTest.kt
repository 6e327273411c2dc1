/*
 * Exercises the feedback form against AppServer. openFeedback launches the page through
 * FeedbackLauncher from a host activity, replays the started intent, and waits until three
 * feedback types are drawn. When a type is chosen and the content and contact are filled, sending
 * succeeds and the page finishes. With the same text but no type, the commit is refused and the
 * page stays open.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.awaitMain
import android.app.Activity
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.quaronia.finevideo.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FeedbackLauncher

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Before
    fun startServer() {
        AppServer.start()
    }

    /** The feedback page as the app opens it, with the server's types listed. */
    private fun openFeedback(): FeedbackActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedbackLauncher.launch(host)
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val types = page.findViewById<RecyclerView>(R.id.rv_type)
        // The types come from the server, so the form is not used until all three rows are on
        // screen.
        awaitMain { types.childCount == 3 }
        return page
    }

    @Test
    fun aUserSendsFeedbackOfAChosenType() {
        val page = openFeedback()
        // Chooses the first listed type before the text is filled in.
        page.findViewById<RecyclerView>(R.id.rv_type).getChildAt(0).performClick()
        page.findViewById<EditText>(R.id.et_feedback_content).setText("The video does not play")
        page.findViewById<EditText>(R.id.ed_feedback_contact).setText("13800138009")

        page.findViewById<android.view.View>(R.id.btn_feedback_commit).performClick()

        // Sending is asynchronous; the page finishes only after the server's reply.
        awaitMain { page.isFinishing }
        assertTrue(page.isFinishing)
    }

    @Test
    fun feedbackWithoutATypeIsNotSent() {
        val page = openFeedback()
        page.findViewById<EditText>(R.id.et_feedback_content).setText("The video does not play")
        page.findViewById<EditText>(R.id.ed_feedback_contact).setText("13800138009")

        page.findViewById<android.view.View>(R.id.btn_feedback_commit).performClick()
        // A refusal raises no event to wait on, so a fixed half-second wait and a looper drain
        // give a wrongly accepted send time to finish the page before the check.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(page.isFinishing)
    }
}

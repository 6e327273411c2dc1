/*
 * Tests one page of the video template pager, added alone to a plain FragmentActivity. The page's
 * player starts by itself, pauses on event 20001, and starts again only on an event 20002 that
 * names this page's own template id. A second test checks the collect flow for a guest. Tapping
 * collect first asks for login with request code 1026, and once a login result is delivered the
 * template ends up collected. Events travel through EventBus, and the tests poll the player's
 * state and the view model's detail with awaitMain.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import appserver.AppServer
import appserver.ServerSession
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EventBus
import unnamed.EventMessage

@RunWith(RobolectricTestRunner::class)
class VideoDetailFragmentTest {

    @Before
    fun startServer() {
        // Starts the server before every test, so the template details load.
        AppServer.start()
    }

    /** A page of the video template pager, as the pager makes it. */
    private fun page(templateId: String): VideoDetailFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VideoDetailFragment.newInstance(null, 0, 0, templateId)
        // commitNow attaches the fragment synchronously, so its view exists when this returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun aVideoTemplatePlaysAndPausesWhileThePagerSwipes() {
        val page = page("t1001")
        // The detail loads from the server and the player starts after it, so the test polls for
        // the Started state.
        awaitMain { page.playerState() == PlayerState.Started }
        assertEquals("Sunset", page.getBinding().tvName.text.toString())

        EventBus.post(EventMessage(20001))
        awaitMain { page.playerState() == PlayerState.Paused }
        // An event naming a different template leaves this page paused.
        EventBus.post(EventMessage(20002, "t2001"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlayerState.Paused, page.playerState())
        EventBus.post(EventMessage(20002, "t1001"))
        awaitMain { page.playerState() == PlayerState.Started }
    }

    @Test
    fun aGuestSignsInBeforeTheTemplateIsCollected() {
        val page = page("t1002")
        awaitMain { page.getViewModel().videoDetail.value != null }

        page.getBinding().ivCollect.performClick()
        // Tapping collect as a guest starts the login page for a result instead of collecting.
        val login = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component?.className)
        assertEquals(1026, login.requestCode)

        // A new guest session is opened on the server before the result arrives, so the collect
        // that follows has a session to act for.
        ServerSession.newGuest()
        // The result is delivered by hand with request code 1026 and RESULT_OK, because no login
        // page runs here; the page then carries out the collect.
        page.onActivityResult(1026, Activity.RESULT_OK, null)
        awaitMain { page.getViewModel().videoDetail.value?.isCollect == true }
    }
}

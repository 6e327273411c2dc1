/*
 * Starts AppServer and opens the full-screen player for video v1001. The test checks that the
 * DesPlayView top overlay is visible from the start, waits until the player reports that it is
 * playing, and then clicks the overlay's first child, which finishes the page.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullPlayActivityTest {

    @Test
    fun aMadeVideoPlaysFullScreenByItsPlayAuth() {
        AppServer.start()
        // The page's extras are all under one hidden key (it comes out empty): the video's id goes there.
        val intent = Intent(ApplicationProvider.getApplicationContext(), FullPlayActivity::class.java).putExtra("", "v1001")
        val page = Robolectric.buildActivity(FullPlayActivity::class.java, intent).setup().get()
        val player = page.findViewById<DesPlayView>(R.id.video_view)
        assertEquals(View.VISIBLE, player.mDesTopView!!.visibility)

        // Playback begins only after asynchronous work, so the test waits on the main looper until
        // isPlaying turns true.
        awaitMain { player.isPlaying }
        // The overlay's first child closes the page: clicking it makes the activity finish at
        // once.
        player.mDesTopView!!.getChildAt(0).performClick()
        assertEquals(true, page.isFinishing)
    }
}

/*
 * Tests the emoji category page against the download hosts that startDownloadHosts brings up in
 * the app's file dir before each test. The first test waits for the two emojis of category e1,
 * taps the second, checks the popup's name and saves it. It then waits for the success toast and
 * looks for a non-empty file under the expected name. The second test reads the private page
 * counter by reflection and shows that a failed load-more puts the counter back.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import appserver.ServerSession
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.R
import com.quaronia.finevideo.startDownloadHosts
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EmojiClassifyActivityTest {

    @Before
    fun hosts() {
        startDownloadHosts(FileUtils.getDir())
    }

    @Test
    fun aClassifysEmojisAreListedAndOneIsSavedFromItsPopup() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmojiClassifyActivity::class.java).putExtra("", "e1")
        val activity = Robolectric.buildActivity(EmojiClassifyActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_emoji)
        // The tap below needs the row at index 1 laid out, so the test waits for both rows first.
        idleUntil { list.childCount == 2 }

        list.getChildAt(1).performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Wink", popup.findViewById<TextView>(R.id.tv_name).text.toString())
        popup.findViewById<TextView>(R.id.tv_download).performClick()

        // walkTopDown yields a plain file itself and a directory's contents, so the check holds
        // whether the save wrote e102.png as a file or as a folder holding one.
        val saved = File(FileUtils.getDir(), "e102.png")
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.toast_export_video_success) }
        assertTrue(saved.walkTopDown().any { it.isFile && it.length() > 0 })
    }

    @Test
    fun aLoadMoreThatFailsIsAskedForAgainAsTheSamePage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmojiClassifyActivity::class.java).putExtra("", "e1")
        val activity = Robolectric.buildActivity(EmojiClassifyActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<RecyclerView>(R.id.rv_emoji).childCount == 2 }
        val page = EmojiClassifyActivity::class.java.getDeclaredField("page").apply { isAccessible = true }
        ServerSession.outOfReach {
            activity.onLoadMore(activity.findViewById(R.id.refresh_layout))
            // The counter goes up before the request goes out. The failure then steps it back to
            // 1, so the next load-more asks for page 2 again.
            assertEquals(2, page.getInt(activity))
            idleUntil { page.getInt(activity) == 1 }
        }
    }
}

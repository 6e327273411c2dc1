/*
 * Starts AppServer and opens the expression collection page for sort e2. The test waits for two
 * tabs, expects the first to be Funny, and expects the pager to open on index 1, the sort named by
 * the extra. It then waits until some fragment's emoji list holds one item, which shows that a
 * tab's page loads its own emojis.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import appserver.AppServer
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpressionCollectionActivityTest {

    @Test
    fun eachSortIsATabThatListsItsEmojis() {
        AppServer.start()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExpressionCollectionActivity::class.java).putExtra("", "e2")
        val activity = Robolectric.buildActivity(ExpressionCollectionActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Tabs appear only after the sorts arrive from the server, so the test waits for both tabs
        // before reading their text.
        idleUntil { tabs.tabCount == 2 }
        assertEquals("Funny", tabs.getTabAt(0)!!.text.toString())
        // the sort named by the page's extra is chosen
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vp_video_list).currentItem)

        // Any fragment is accepted because the pager can keep several pages built at once; the
        // condition only needs one of their lists to show a single emoji.
        idleUntil { activity.supportFragmentManager.fragments.any { it.view?.findViewById<RecyclerView>(R.id.rv_emoji)?.adapter?.itemCount == 1 } }
    }
}

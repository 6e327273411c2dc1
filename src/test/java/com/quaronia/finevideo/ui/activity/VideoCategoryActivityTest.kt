/*
 * Tests the two category lists against the app server started before each test. The first two
 * tests wait until a row is bound, tap it and check which detail page opens. For a photo-sing
 * category, that page receives the ids of every template in the list, not only the tapped one. The
 * last test runs the same failed load-more check on both pages, reading each page counter by
 * reflection because the two fields have different names.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.ServerSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoCategoryActivityTest {

    @Before
    fun startServer() {
        AppServer.start()
    }

    // The pages' extras are all under one hidden key (it comes out empty): the category's id goes there.
    private fun intentOf(page: Class<*>, categoryId: String) =
        Intent(ApplicationProvider.getApplicationContext(), page).putExtra("", categoryId)

    /**
     * Waits for the holder first, since a row is bound only after the list data arrives and a
     * layout pass runs.
     */
    private fun RecyclerView.tapWhenShown(position: Int) {
        awaitMain { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aPhotoSingCategoryOpensTheTappedTemplateAmongItsTemplates() {
        val page = Robolectric.buildActivity(VideoCategoryActivity::class.java, intentOf(VideoCategoryActivity::class.java, "s1"))
            .setup().get()
        page.findViewById<RecyclerView>(R.id.video_list).tapWhenShown(1)

        val detail = shadowOf(page).nextStartedActivity
        assertEquals(PhotoSingDetailActivity::class.java.name, detail.component?.className)
        // Tapping position 1 still hands over all three ids of s1, so the detail page receives the
        // whole set rather than the one tapped.
        assertEquals(arrayListOf("s1001", "s1002", "s1003"), detail.getSerializableExtra(""))
    }

    @Test
    fun aClassifysVideoTemplateOpensTheVideoTemplatePager() {
        val page = Robolectric.buildActivity(VideoClassifyActivity::class.java, intentOf(VideoClassifyActivity::class.java, "c1"))
            .setup().get()
        page.findViewById<RecyclerView>(R.id.video_list).tapWhenShown(0)

        assertEquals(VideoDetailActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun aLoadMoreThatFailsIsAskedForAgainAsTheSamePage() {
        // Each pair is a page class and the name of its private page counter field.
        for ((page, counter) in listOf(VideoCategoryActivity::class.java to "pageNo", VideoClassifyActivity::class.java to "pageNumber")) {
            val activity = Robolectric.buildActivity(page, intentOf(page, "c1")).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.video_list)
            awaitMain { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
            val pageNumber = page.getDeclaredField(counter).apply { isAccessible = true }
            ServerSession.outOfReach {
                (activity as BaseQuickAdapter.RequestLoadMoreListener).onLoadMoreRequested()
                // The counter goes up before the request. The failure while the server is out of
                // reach sets it back to 1, so a retry asks for page 2 again.
                assertEquals(2, pageNumber.getInt(activity))
                awaitMain { pageNumber.getInt(activity) == 1 }
            }
        }
    }
}

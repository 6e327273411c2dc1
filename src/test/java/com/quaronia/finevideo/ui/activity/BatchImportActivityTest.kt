/*
 * Tests the batch import page against a fake MediaStore provider that always returns five picture
 * rows spread over two folders. The provider is registered before each test, so the page's gallery
 * query reaches it. open() then polls until the grid has drawn a child. The tests pick pictures by
 * clicking their covers and reorder the chosen strip with a simulated drag. They read the paths
 * handed back on commit, and a separate test checks that picking stops at four.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatchImportActivityTest {

    /** The device's pictures: five in two folders. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets the same five rows, whatever the selection or sort order. Each row is
         * filled as path, 100L, then 50L - i, so the projection must have three columns in that
         * order. The last value falls from 50 for a.jpg to 46 for e.jpg.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg", "/sdcard/Pictures/d.jpg", "/sdcard/Pictures/e.jpg")
                    .forEachIndexed { i, path -> addRow(arrayOf<Any>(path, 100L, 50L - i)) }
            }
        /**
         * The provider only serves reads: type, insert, delete and update return null or zero.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun pictures() {
        // Registering under MediaStore.AUTHORITY sends the resolver's media queries to Pictures
        // rather than to Robolectric's empty store.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        // Done in @Before so the grant is already in place when open() builds the page.
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions("")
    }

    private fun open(): Pair<Activity, RecyclerView> {
        val activity = Robolectric.buildActivity(BatchImportActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rv_list)
        // The grid fills asynchronously, so the test sleeps and drains the main looper in turns.
        // It gives up after ten seconds and leaves a failure to the assertions that follow.
        val end = System.currentTimeMillis() + 10_000
        while (grid.childCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity to grid
    }

    private fun pick(grid: RecyclerView, position: Int) {
        // The !! fails the test if that adapter position has no laid-out holder. Idling afterwards
        // lets the posted update to the chosen list run.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.iv_album_cover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun picturesArePickedReorderedAndHandedBackInTheChosenOrder() {
        val (activity, grid) = open()
        assertEquals(5, grid.adapter!!.itemCount)
        // Picks at 2, 0 and 4 choose c.jpg, a.jpg and e.jpg, in that order.
        pick(grid, 2)
        pick(grid, 0)
        pick(grid, 4)
        val chosen = activity.findViewById<RecyclerView>(R.id.rv_bottom_list)
        // The chosen list is measured and laid out by hand so that it has view holders for the
        // drag call below; findViewHolderForAdapterPosition returns null for a list that was never
        // laid out.
        chosen.measure(0, 0)
        chosen.layout(0, 0, 1000, 200)
        @Suppress("UNCHECKED_CAST")
        val adapter = chosen.adapter as BaseItemDraggableAdapter<Any, *>
        // the user drags the last picked picture to the front
        adapter.onItemDragMoving(chosen.findViewHolderForAdapterPosition(2)!!, chosen.findViewHolderForAdapterPosition(0)!!)

        // The drag from position 2 to 0 turned c, a, e into e, c, a. That is the order the commit
        // must hand back.
        activity.findViewById<TextView>(R.id.tv_commit).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the chosen paths as a string ArrayList extra.
        val paths = shadowOf(activity).resultIntent.getStringArrayListExtra("")
        assertEquals(listOf("/sdcard/Pictures/e.jpg", "/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"), paths)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noMoreThanTheMaximumArePicked() {
        // Five picks are attempted, but the chosen list ends with four items, so the fifth click
        // is refused.
        val (activity, grid) = open()
        (0 until 5).forEach { pick(grid, it) }
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.rv_bottom_list).adapter!!.itemCount)
    }
}

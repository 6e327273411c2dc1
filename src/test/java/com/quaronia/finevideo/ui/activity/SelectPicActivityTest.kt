/*
 * Tests the photo picker from the listing to the returned picture. Pictures is registered under
 * the media store authority and answers every query with one row per path in its companion list,
 * so the picker lists files the test wrote itself. The test writes a red and a blue 40 by 40 PNG
 * in two folders and opens the picker. It taps the first cover, waits for the crop view to show
 * it, confirms, and reads the returned path. The saved picture must be non-empty and decode to the
 * crop's default size.
 */
package com.quaronia.finevideo.ui.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectPicActivityTest {

    /** The device's pictures: one in each of two folders. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each row is filled as path, 100 and 50 minus the row index, so the first picture gets 50
         * and the second 49. addRow throws unless the requested projection has exactly three
         * columns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply { paths.forEachIndexed { i, path -> addRow(arrayOf<Any>(path, 100L, 50L - i)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Shared by every provider instance and the test, and read on each query, so it must
             * be filled before the picker queries.
             */
            val paths = mutableListOf<String>()
        }
    }

    private fun picture(folder: String, color: Int): String {
        val dir = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, folder).apply { mkdirs() }
        val file = File(dir, "$folder.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun aPickedPhotoIsPlacedUnderTheTemplateAndHandedBackAsAPicture() {
        // Cleared first because the companion list outlives a single test, and paths from an
        // earlier run would otherwise be listed too.
        Pictures.paths.apply { clear(); add(picture("Camera", Color.RED)); add(picture("Screens", Color.BLUE)) }
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to Pictures.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(SelectPicActivity::class.java, Intent()).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rv_list)
        awaitMain { grid.childCount > 0 }

        // The wait above only ensures that some rows are bound; position 0 is the one the test can
        // rely on.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_album_cover).performClick()
        awaitMain { activity.findViewById<android.widget.ImageView>(R.id.iv_cv).drawable != null }
        // Confirm is pressed only after the crop view has a drawable, so there is a loaded picture
        // to save.
        activity.findViewById<TextView>(R.id.tv_confirm).performClick()
        awaitMain { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = shadowOf(activity).resultIntent.getStringExtra("")!!
        assertTrue(File(saved).length() > 0)
        // the crop's default size, 544 by 960
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved, bounds)
        assertEquals(544 to 960, bounds.outWidth to bounds.outHeight)
    }
}

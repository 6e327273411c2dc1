/*
 * Tests the camera page without a camera. deliverPicture injects a JPEG through CameraView's
 * callback dispatcher, and the page shows it with a retake option. Album stands in for MediaStore,
 * so a confirmed save writes into a byte stream the test decodes. A retake drops the photo, so a
 * later confirm leaves the page open.
 */
package com.gallafen.ldxj.substitute

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class LingDongCameraActivityTest {

    @Test
    fun aTakenPhotoIsShownAndConfirmingSavesItToTheAlbum() {
        // Registered under MediaStore's authority, so the page's album insert reaches this Album
        // instance; its saved list is read at the end.
        val album = Robolectric.setupContentProvider(Album::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(LingDongCameraActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val binding = activity.getBinding()

        // Clicked while only the preview shows; the picture that would follow is handed in by
        // deliverPicture.
        binding.ivConfirm.performClick()
        // 8x6 rather than square, so the final width and height checks would catch a rotated or
        // swapped image.
        deliverPicture(binding.cvPreview, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        // The picture reaches the result view asynchronously, so the test waits for it instead of
        // asserting at once.
        awaitMain { binding.ivResult.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.tvRetake.visibility)

        // This second confirm, now with a photo, saves it and finishes the page.
        binding.ivConfirm.performClick()
        awaitMain { activity.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // single() fails if the save inserted no rows or several. The stored bytes must decode to
        // 8 by 6, the delivered size.
        val photo = album.saved.single().toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(8, photo.width)
        assertEquals(6, photo.height)
    }

    @Test
    fun retakeDropsThePhotoAndGoesBackToThePreview() {
        val activity = Robolectric.buildActivity(LingDongCameraActivity::class.java).setup().get()
        val binding = activity.getBinding()
        // Content and size don't matter here, only that a result appears.
        deliverPicture(binding.cvPreview, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        awaitMain { binding.ivResult.visibility == View.VISIBLE }

        binding.tvRetake.performClick()

        assertEquals(View.GONE, binding.ivResult.visibility)
        assertEquals(View.GONE, binding.tvRetake.visibility)
        // After the retake, confirm acts on the preview again. Idling runs any posted work before
        // the check that the page is still open.
        binding.ivConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
    }

    /** The device's photo album: the inserted pictures, each written into a byte stream. */
    class Album : ContentProvider() {
        /**
         * One stream per insert, in insert order.
         */
        val saved = mutableListOf<ByteArrayOutputStream>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            saved += ByteArrayOutputStream()
            // The row id is the list size after the add, so the first insert gives row 1 under
            // uri.
            val row = Uri.withAppendedPath(uri, saved.size.toString())
            // Makes openOutputStream on this row hand back the new stream, so the bytes the page
            // writes land in saved.
            shadowOf(context!!.contentResolver).registerOutputStream(row, saved.last())
            return row
        }
        /**
         * update always reports one row changed, query returns no cursor, and delete removes
         * nothing.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        /** The camera is a device: hands a picture to the view's listeners the way the camera engine does. */
        fun deliverPicture(view: CameraView, bitmap: Bitmap) {
            // Built through the declared no-arg constructor with access checks turned off, then
            // filled field by field.
            val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            // JPEG at quality 90, with size set from the same bitmap, so the data and the reported
            // size agree.
            stub.data = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            stub.format = PictureFormat.JPEG
            stub.size = Size(bitmap.width, bitmap.height)
            stub.facing = view.facing
            // Reaches into the view's declared mCameraCallbacks field and invokes
            // dispatchOnPictureTaken by name. A rename of either in the camera library breaks this
            // helper at run time.
            val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(view)
            callbacks.javaClass.getMethod("dispatchOnPictureTaken", PictureResult.Stub::class.java)
                .apply { isAccessible = true }.invoke(callbacks, stub)
        }
    }
}

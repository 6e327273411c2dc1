package com.quaronia.finevideo.module.camera

import com.quaronia.finevideo.awaitMain
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FaceCameraActivityTest {


    /** The camera is a device: hands a picture to the view's listeners the way the camera engine does. */
    private fun deliverPicture(view: CameraView, bitmap: Bitmap) {
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        stub.format = PictureFormat.JPEG
        stub.size = Size(bitmap.width, bitmap.height)
        stub.facing = view.facing
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(view)
        callbacks.javaClass.getMethod("dispatchOnPictureTaken", PictureResult.Stub::class.java)
            .apply { isAccessible = true }.invoke(callbacks, stub)
    }

    @Test
    fun aPhotoWithoutAFaceIsTurnedBackAndRetakingShowsTheCameraAgain() {
        val activity = Robolectric.buildActivity(FaceCameraActivity::class.java).setup().get()
        val binding = activity.binding
        deliverPicture(binding.pvPreview, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        awaitMain { binding.clConfirm.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.clPreview.visibility)

        binding.ivConfirm.performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, binding.clLoading.visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(com.quaronia.finevideo.R.id.tv_btn_retake).performClick()

        assertEquals(View.VISIBLE, binding.clPreview.visibility)
        assertEquals(View.GONE, binding.clConfirm.visibility)
        assertFalse(activity.isFinishing)
    }
}

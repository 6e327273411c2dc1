/*
 * Feeds FaceCameraActivity a flat grey picture through the preview as if the camera had taken it,
 * and checks that confirming rejects it for having no face. The retake button in the rejection
 * dialog must bring back the live preview without finishing the activity.
 */
package com.quaronia.finevideo.module.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.gallafen.ldxj.substitute.LingDongCameraActivityTest
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FaceCameraActivityTest {

    @Test
    fun aPhotoWithoutAFaceIsTurnedBackAndRetakingShowsTheCameraAgain() {
        val activity = Robolectric.buildActivity(FaceCameraActivity::class.java).setup().get()
        val binding = activity.binding
        // A 40x30 bitmap of one grey colour, so there is no face to find.
        LingDongCameraActivityTest.deliverPicture(binding.pvPreview, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        awaitMain { binding.clConfirm.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.clPreview.visibility)

        binding.ivConfirm.performClick()
        // The rejection comes as a dialog, and by then the loading overlay is hidden again.
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, binding.clLoading.visibility)
        // Retake hides the confirm step and shows the preview again, as the asserts below check.
        ShadowDialog.getLatestDialog().findViewById<View>(com.quaronia.finevideo.R.id.tv_btn_retake).performClick()

        assertEquals(View.VISIBLE, binding.clPreview.visibility)
        assertEquals(View.GONE, binding.clConfirm.visibility)
        assertFalse(activity.isFinishing)
    }
}

/*
 * Drives TemplateMakingActivity from a FaceMakingInfo passed as JSON under EXTRA_TEMPLATE, with
 * one local photo as the face. In the photo case the made output must equal the photo's bytes, and
 * the preview page must be started for a result. In the video case and the unsavable-photo case
 * the page must finish without starting anything. awaitMain waits on the main looper for each
 * outcome.
 */
package com.quaronia.finevideo.module.making

import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import com.google.gson.Gson
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CacheFile

@RunWith(RobolectricTestRunner::class)
class TemplateMakingActivityTest {

    /** The making page as a template's page opens it: the making's FaceMakingInfo under the page's template key. */
    private fun making(isVideo: Boolean, photo: File): TemplateMakingActivity {
        // The fifth argument is 2 for a video making and 1 for a photo, following isVideo. The
        // photo goes in as the only CacheFile.
        val info = FaceMakingInfo(
            "Portrait A", "p1001", 1, 0, if (isVideo) 2 else 1, "", "", "", "", "", "p1001", "",
            emptyList(), 0 to 0, listOf(CacheFile(photo.path, 0)), isVideo, hasWatermark = true
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), TemplateMakingActivity::class.java)
            .putExtra(TemplateMakingActivity.EXTRA_TEMPLATE, Gson().toJson(info))
        return Robolectric.buildActivity(TemplateMakingActivity::class.java, intent).setup().get()
    }

    /**
     * Five arbitrary bytes. The made output is compared with them byte for byte, so they need not
     * form an image.
     */
    private fun photo(): File = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "me.jpg")
        .apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }

    @Test
    fun aPhotoTemplateIsMadeFromTheUsersFaceAndShownOnThePreviewPage() {
        val photo = photo()
        val activity = making(isVideo = false, photo = photo)

        awaitMain { activity.viewModel.getOutputPathLiveData().value!!.isNotEmpty() }

        val made = File(activity.viewModel.getOutputPathLiveData().value!!)
        assertArrayEquals(photo.readBytes(), made.readBytes())
        // The made file must also be recorded as the info's private output path.
        assertEquals(made.path, activity.viewModel.getFaceMakingInfo()!!.privateOutputFilePath)
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TemplatePreviewActivity::class.java.name, preview.intent.component!!.className)
        // The preview page must be started for a result with the page's own REQUEST_CODE_PREVIEW.
        assertEquals(TemplateMakingActivity.REQUEST_CODE_PREVIEW, preview.requestCode)
    }

    @Test
    fun aVideoJobThatTheCloudRefusesEndsThePageWithItsError() {
        val activity = making(isVideo = true, photo = photo())

        awaitMain { activity.isFinishing }

        // The video job ends with an empty output path and no page started.
        assertEquals("", activity.viewModel.getOutputPathLiveData().value)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPhotoThatCantBeSavedEndsThePageWithAnError() {
        // Replaces save under the root path with an empty file, so it cannot serve as a folder for
        // the made photo.
        File(FileUtils.getRootPath(), "save").apply { deleteRecursively(); writeText("") }
        val activity = making(isVideo = false, photo = photo())

        awaitMain { activity.isFinishing }

        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

/*
 * Opens CompletedActivity the way the making page does, from a FaceMakingInfo serialised with
 * Gson, for a three-byte file written where public output goes. The tests check that the page
 * records the work as an UploadVideo row in LitePal, that sharing starts a chooser, and that the
 * remove-watermark button depends on both the video type and the watermark flag.
 */
package com.quaronia.finevideo.module.completed

import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompletedActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The result page as the making page opens it, for a making of [videoType] saved to the album. */
    private fun completed(videoType: Int, hasWatermark: Boolean): CompletedActivity {
        // The parent folder may not exist yet, so it is created before the bytes are written.
        val made = File(FileUtils.generatePublicPath("made.jpg")).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // Both output paths point at the same file; only videoType and hasWatermark change between
        // calls.
        val info = FaceMakingInfo(
            "Portrait A", "p1001", 1, 0, videoType, "", "", "", "", "", "p1001", "", emptyList(), 0 to 0, emptyList(),
            isVideo = false, privateOutputFilePath = made.path, publicOutputFilePath = made.path, hasWatermark = hasWatermark
        )
        val making = Robolectric.buildActivity(Activity::class.java).setup().get()
        CompletedActivity.start(making, Gson().toJson(info), false)
        // The Intent CompletedActivity.start recorded is reused, so the page reads its extras
        // exactly as sent.
        val intent: Intent = shadowOf(making).nextStartedActivity
        return Robolectric.buildActivity(CompletedActivity::class.java, intent).setup().get()
    }

    @Test
    fun theMadePhotoIsRecordedAmongTheUsersWorksAndSharedToOtherApps() {
        val activity = completed(videoType = 1, hasWatermark = false)
        val made = FileUtils.generatePublicPath("made.jpg")
        // Polls the table until a row with the made file's path appears, since it may be written
        // after setup returns.
        awaitMain { LitePal.where().find(UploadVideo::class.java).any { it.filePath == made } }
        assertEquals("Portrait A", LitePal.where().find(UploadVideo::class.java).single { it.filePath == made }.title)

        activity.binding.tvBtnShare.performClick()

        // Sharing goes through the system chooser rather than straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun onlyAWatermarkedFaceVideoOffersToRemoveTheWatermark() {
        // Visible only for videoType 2 with a watermark; type 2 without one, or type 1 with one,
        // hides it.
        assertEquals(View.VISIBLE, completed(videoType = 2, hasWatermark = true).binding.tvBtnRemoveWatermark.visibility)
        assertEquals(View.GONE, completed(videoType = 2, hasWatermark = false).binding.tvBtnRemoveWatermark.visibility)
        assertEquals(View.GONE, completed(videoType = 1, hasWatermark = true).binding.tvBtnRemoveWatermark.visibility)
    }
}

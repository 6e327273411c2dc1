/*
 * Tests the photo-sing preview page on a made PNG in the app's cache. preview() writes that file,
 * builds a FaceMakingInfo pointing at it, and keeps the ActivityController so tests can pause and
 * resume the same page. The tests cover three flows: saving to the album and then setting a
 * wallpaper, following up a share on the first return only, and the retain popup when leaving an
 * unsaved result.
 */
package com.quaronia.finevideo.module.photosing.preview

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.photosing.preview.page.PhotoSingPreviewActivity
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.wallpaper.NiceStaticWallpaperService
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AbTestFlags
import unnamed.UserPrefs
import unnamed.WallpaperHelper

@RunWith(RobolectricTestRunner::class)
class PhotoSingPreviewActivityTest {

    /** A made picture where the making page downloads its result, and the preview page showing it. */
    private fun preview(): Pair<File, PhotoSingPreviewActivity> {
        val made = File(FileUtils.getCacheFile(), "made.png")
        // A blank 4 by 8 PNG. The album copy and the wallpaper source are checked against this
        // file.
        made.outputStream().use { Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // privateOutputFilePath points at the made file, and no local faces are given.
        val info = FaceMakingInfo(
            templateName = "Sing along", templateId = "s1001", templateType = 1, lockType = 0, videoType = 3,
            modelId = "", projectId = "", coverImg = "", coverGifImg = "", videoId = "", id = "s1001", templateFaceId = "",
            templateInfoList = emptyList(), templateWidthHeightPair = 0 to 0, localFaceList = emptyList(), isVideo = false,
            privateOutputFilePath = made.path
        )
        // The page's extras are all under one hidden key (it comes out empty): the result's description goes there.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PhotoSingPreviewActivity::class.java)
            .putExtra("", Gson().toJson(info))
        controller = Robolectric.buildActivity(PhotoSingPreviewActivity::class.java, intent)
        return made to controller.setup().get()
    }

    /**
     * The controller of the page built by the latest preview() call. Reading it before preview()
     * runs throws.
     */
    private lateinit var controller: ActivityController<PhotoSingPreviewActivity>

    @Test
    fun aResultIsSavedToTheAlbumThenSetAsTheWallpaper() {
        val (made, page) = preview()
        page.getBinding().tvSave.performClick()
        awaitMain { page.getViewModel().hasPublicOutputFile() }
        val saved = File(page.getViewModel().publicOutputPath())
        assertEquals(File(FileUtils.albumDir), saved.parentFile)
        // Saving copies the made file into FileUtils.albumDir with identical bytes.
        assertArrayEquals(made.readBytes(), saved.readBytes())

        // The export-pending flag is raised before the wallpaper tap. The chooser's RESULT_OK must
        // clear it.
        UserPrefs.instance.isExportPending = true
        page.getBinding().tvSetWallpaper.performClick()
        awaitMain { shadowOf(page).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.action)
        assertEquals(ComponentName(page, NiceStaticWallpaperService::class.java),
            chooser.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // The wallpaper goes through the live-wallpaper chooser naming NiceStaticWallpaperService.
        // WallpaperHelper's source must already name the made file.
        assertEquals(made.path, WallpaperHelper.getSource())

        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        awaitMain { !UserPrefs.instance.isExportPending }
    }

    @Test
    fun aShareToAnAppIsFollowedUpOnTheFirstReturnOnly() {
        val (_, page) = preview()
        page.getBinding().tvSave.performClick()
        awaitMain { page.getViewModel().hasPublicOutputFile() }
        page.onShareChannelSelected(2001)
        UserPrefs.instance.isExportPending = true
        // After a share channel is chosen, the first pause and resume must clear the pending flag.
        controller.pause().resume()
        assertFalse(UserPrefs.instance.isExportPending)

        UserPrefs.instance.isExportPending = true
        controller.pause().resume()
        val followedUpAgain = !UserPrefs.instance.isExportPending
        // The flag lives in the shared UserPrefs instance, so it is reset before the assert. A
        // failing check then does not leave it raised for other tests.
        UserPrefs.instance.isExportPending = false
        assertFalse(followedUpAgain)
    }

    @Test
    fun leavingAnUnsavedResultWhileSavingTakesAnAdAsksToSaveFirst() {
        val (_, page) = preview()
        // With this flag at 1, back on an unsaved result must not finish the page.
        AbTestFlags.setSecondBlankFlagValue(1)
        page.onBackPressed()
        assertFalse(page.isFinishing)

        shadowOf(Looper.getMainLooper()).idle()
        val retain = shadowOf(page.application).latestPopupWindow.contentView
        retain.findViewById<View>(R.id.tv_btn_give_up).performClick()
        assertTrue(page.isFinishing)
        // The retain popup's give-up button finishes the page with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }
}

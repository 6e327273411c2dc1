/*
 * Checks that the photo-sing making page gives up and finishes when the cloud cannot make the
 * video, without starting any further screen. It builds a FaceMakingInfo for template s1001 with
 * one face file in the cache, serialises it with Gson into the page's intent, then waits until the
 * page finishes on its own.
 */
package com.quaronia.finevideo.module.photosing.making

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.google.gson.Gson
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.photosing.making.page.PhotoSingMakingActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CacheFile

@RunWith(RobolectricTestRunner::class)
class PhotoSingMakingActivityTest {

    @Test
    fun theMakingPageClosesWhenTheCloudCannotMakeTheVideo() {
        AppServer.start()
        // The face is written into the app's cache folder so that the path in localFaceList points
        // at a file that exists.
        val face = File(FileUtils.getCacheFile(), "face.jpg").apply { writeBytes(ByteArray(8)) }
        val info = FaceMakingInfo(
            templateName = "Sing along", templateId = "s1001", templateType = 1, lockType = 0, videoType = 3,
            modelId = "model-s1001", projectId = "project-s1001", coverImg = "", coverGifImg = "", videoId = "v-s1001",
            id = "s1001", templateFaceId = "", templateInfoList = emptyList(), templateWidthHeightPair = 0 to 0,
            localFaceList = listOf(CacheFile(face.path, 0)), isVideo = true
        )
        // The page's extras are all under one hidden key (it comes out empty): the job's description goes there.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PhotoSingMakingActivity::class.java)
            .putExtra("", Gson().toJson(info))
        // setup() runs the page through create, start and resume, so the making request begins
        // right here.
        val page = Robolectric.buildActivity(PhotoSingMakingActivity::class.java, intent).setup().get()

        awaitMain { page.isFinishing }
        // A null next activity shows that the failure path ended the page without going on to a
        // preview or any other screen.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }
}

package com.quaronia.finevideo.module.photosing.making

import android.content.Intent
import android.graphics.Bitmap
import appserver.AppServer
import com.google.gson.Gson
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.photosing.making.vm.PhotoSingMakingVM
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CacheFile

@RunWith(RobolectricTestRunner::class)
class PhotoSingMakingVMTest {

    @Test
    fun theFaceDrivenVideoJobEndsWithTheCloudsErrorAndNoVideo() {
        AppServer.start()
        val face = File(FileUtils.getCacheFile(), "face.jpg")
        face.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val info = FaceMakingInfo(
            templateName = "Sing along", templateId = "s1001", templateType = 1, lockType = 0, videoType = 3,
            modelId = "model-s1001", projectId = "project-s1001", coverImg = "", coverGifImg = "", videoId = "v-s1001",
            id = "s1001", templateFaceId = "", templateInfoList = emptyList(), templateWidthHeightPair = 0 to 0,
            localFaceList = listOf(CacheFile(face.path, System.currentTimeMillis())), isVideo = true
        )
        val vm = PhotoSingMakingVM()
        val errors = mutableListOf<String>()
        val auths = mutableListOf<String>()
        vm.errorMessage.observeForever { errors += it }
        vm.playResponse.observeForever { auths += it.playAuth }

        // The making page's extras are all under one hidden key (it comes out empty): the job's description goes there.
        vm.parseIntent(Intent().putExtra("", Gson().toJson(info)))
        awaitMain { errors.isNotEmpty() && auths.isNotEmpty() }
        assertEquals("", vm.jobId)
        assertTrue(vm.videoPathLiveData.value.isNullOrEmpty())
        assertEquals(listOf("local-play-auth"), auths)
    }
}

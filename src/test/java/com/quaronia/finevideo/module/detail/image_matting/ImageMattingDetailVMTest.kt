/*
 * Exercises ImageMattingDetailVM on its own, with no page. One test checks that segmenting a photo
 * hands back a file path. The other checks how a classify's template list is ordered around the
 * opened template. Both wait with idleUntil on the view model's LiveData.
 */
package com.quaronia.finevideo.module.detail.image_matting

import appserver.AppServer
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.module.detail.image_matting.vm.ImageMattingDetailVM
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageMattingDetailVMTest {

    @Test
    fun segmentationHandsBackTheCutOutOfTheUsersPhotoAsAFile() {
        // Four arbitrary bytes are enough: the returned file is compared byte for byte with this
        // photo, so it need not be a real image.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val vm = ImageMattingDetailVM()
        vm.requestSegmentPortraitPic(photo.path)
        // Waits both for a path and for loading to turn false before the file is read.
        idleUntil { vm.filePathLiveDataPublic.value != null && vm.loadingLiveDataPublic.value == false }
        assertArrayEquals(photo.readBytes(), File(vm.filePathLiveDataPublic.value!!).readBytes())
    }

    @Test
    fun theOpenedTemplateLeadsTheFirstTabOnceAndOtherTabsAsServed() {
        AppServer.start()
        val vm = ImageMattingDetailVM()
        // The opened template and its video url. On the first load it must lead the list and carry
        // this url.
        vm.templateId = "m1002"
        vm.templateVideoUrl = "background"
        vm.getImageMattingClassIdList("m1")
        idleUntil { vm.videoListLiveDataPublic.value != null }
        val first = vm.videoListLiveDataPublic.value!!
        assertEquals(listOf("m1002", "m1001"), first.map { it.id })
        assertEquals("background", first[0].videoUrl)

        // Tab 1 is not the first tab. The list comes in the served order, m1001 first, and no item
        // carries the opened template's url.
        vm.selectedTabIndex = 1
        vm.getImageMattingClassIdList("m1")
        idleUntil { vm.videoListLiveDataPublic.value!!.firstOrNull()?.id == "m1001" }
        assertEquals(listOf("m1001", "m1002"), vm.videoListLiveDataPublic.value!!.map { it.id })
        assertFalse(vm.videoListLiveDataPublic.value!!.any { it.videoUrl == "background" })

        // every classify served at once comes in several groups, and the opened template still leads once
        val all = ImageMattingDetailVM()
        all.templateId = "m1002"
        // An empty classify asks for every classify at once. The opened m1002 must be first and
        // appear exactly once across the groups.
        all.getImageMattingClassIdList("")
        idleUntil { all.videoListLiveDataPublic.value != null }
        assertEquals("m1002", all.videoListLiveDataPublic.value!![0].id)
        assertEquals(1, all.videoListLiveDataPublic.value!!.count { it.id == "m1002" })
    }
}

/*
 * Signs in through RetrofitHelper against the local AppServer and stores two uploaded videos. It
 * then checks that VideoDetailVM counts the uploads, loads template t1002 and shows it as
 * collected after collectVideo.
 */
package com.quaronia.finevideo.module.detail.video

import appserver.AppServer
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.HttpCallback
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class VideoDetailVMTest {

    @Test
    fun detailCountsTheUsersVideosAndShowsTheCollectOfATemplate() {
        AppServer.start()
        var signedIn = false
        // signedIn flips only in onSuccess, after the session is saved, so the wait below holds
        // the test until login has finished.
        RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) {
                UserVipManager.saveLoginSession(t.data, true, true)
                signedIn = true
            }
        })
        idleUntil { signedIn }
        // These two saved UploadVideo rows are what uploadCount must report.
        UploadVideo().apply { title = "first"; filePath = "/a.mp4" }.save()
        UploadVideo().apply { title = "second"; filePath = "/b.mp4" }.save()

        val vm = VideoDetailVM()
        vm.setupDetailActivity("t1002")
        idleUntil { vm.videoDetail.value != null }
        assertEquals(2, vm.uploadCount)
        // t1002 arrives with templateLockType 2 and not yet collected.
        assertEquals(2, vm.videoDetail.value!!.templateLockType)
        assertFalse(vm.videoDetail.value!!.isCollect)

        // Once collectResult reports true, the detail is fetched again and must now show the
        // template as collected.
        vm.collectVideo("t1002", 0)
        idleUntil { vm.collectResult.value == true }
        vm.getVideoDetail("t1002")
        idleUntil { vm.videoDetail.value!!.isCollect }
    }
}

/*
 * Tests the preview page for a made video. For a member, the bottom button hands the video to the
 * system live-wallpaper chooser; for a non-member, it opens the VIP page. A third test checks that
 * the preview keeps playing when its surface arrives twice. preview builds the page with the
 * video's path as the intent extra, and madeVideo writes a 16-byte file into the cache so the path
 * exists. Only the member test saves a login session first.
 */
package com.quaronia.finevideo.module.wallpaper

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.wallpaper.NiceLiveWallpaperService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.UserVipManager
import unnamed.WallpaperHelper

@RunWith(RobolectricTestRunner::class)
class NiceWallpaperPreviewActivityTest {

    /** The preview of a made video. Its extras are all under one hidden key (it comes out empty): the path goes there. */
    private fun preview(video: File): NiceWallpaperPreviewActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NiceWallpaperPreviewActivity::class.java)
            .putExtra("", video.path)
        return Robolectric.buildActivity(NiceWallpaperPreviewActivity::class.java, intent).setup().get()
    }

    private fun madeVideo() = File(FileUtils.getCacheFile(), "made.mp4").apply { writeBytes(ByteArray(16)) }

    @Test
    fun aVipMemberSetsAMadeVideoAsTheLiveWallpaper() {
        // vip 1 with an expiry far ahead is what makes the button go to the chooser rather than
        // the VIP page.
        UserVipManager.saveLoginSession(LoginResponse().apply { vip = 1; vipExpireTime = "2099-12-31" })
        val video = madeVideo()
        val page = preview(video)

        page.getBinding().clBtnBottom.performClick()
        // The chooser is started for a result, so it is taken from the for-result queue, which
        // also carries its request code.
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(WallpaperHelper.REQUEST_CHANGE_WALLPAPER, chooser.requestCode)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.action)
        assertEquals(ComponentName(page, NiceLiveWallpaperService::class.java),
            chooser.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // The helper keeps the chosen video's path as its source.
        assertEquals(video.path, WallpaperHelper.getSource())
        // The chooser's answer is read through RomUtils3, whose system-property command is a hidden string
        // (it comes out empty and can't run), so the page's result step is left out here.
    }

    @Test
    fun aUserWhoIsNoMemberIsSentToTheVipPage() {
        val page = preview(madeVideo())
        page.getBinding().clBtnBottom.performClick()
        val vip = shadowOf(page).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component?.className)
        assertEquals(NiceWallpaperPreviewActivity.REQUEST_CODE_VIP, vip.requestCode)
    }

    @Test
    fun aPreviewWhoseSurfaceComesBackKeepsPlaying() {
        val video = madeVideo()
        // Registering media info for this path lets the shadow player prepare it as a 1000 ms clip
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val page = preview(video)
        // mediaPlayer is a lazy property, so its backing field holds a Lazy, and reading value
        // yields the page's own player.
        val player = (NiceWallpaperPreviewActivity::class.java.getDeclaredField("mediaPlayer\$delegate")
            .apply { isAccessible = true }.get(page) as Lazy<*>).value as MediaPlayer
        // EMULATE makes a call in the wrong state act like a real player instead of throwing, so a
        // repeated start or prepare does not end the test.
        shadowOf(player).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        val surface = page.getBinding().viewFullTexture.surfaceTextureListener!!

        // The first delivery prepares and starts playback once the looper runs. The second stands
        // for the surface coming back while playing, and the player must still be playing after
        // it.
        surface.onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        surface.onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        assertTrue(player.isPlaying)
    }
}

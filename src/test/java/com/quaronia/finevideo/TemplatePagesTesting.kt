/*
 * Shared Robolectric helpers: a polling wait that also moves the paused main looper's clock, setup
 * of the app server and the okdownload singleton, and a real JPEG written where the app caches
 * images.
 */
package com.quaronia.finevideo

import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.liulishuo.okdownload.OkDownload
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/** Runs the main looper (and its clock) until [done] holds, while the app server and other threads work. */
fun awaitMain(done: () -> Boolean) {
    // Ten seconds of wall-clock time, after which check fails the test with "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each round moves the looper clock 20 ms so posted delays come due, then sleeps 10 ms so
        // background threads can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/**
 * The app server, and okdownload as a device sets it up (its provider, which does that on a device, is not
 * created under Robolectric), with room on [disk] for its free-space check.
 */
fun startDownloadHosts(disk: String) {
    AppServer.start()
    // runCatching lets a repeated call go on if setting the singleton throws.
    runCatching { OkDownload.setSingletonInstance(OkDownload.Builder(ApplicationProvider.getApplicationContext()).build()) }
    // Registers 1 shl 20 (1,048,576) blocks for the path, all of them free and available.
    ShadowStatFs.registerStats(disk, 1 shl 20, 1 shl 20, 1 shl 20)
}

/** A small JPEG named [name] in the app's image cache, as the album hands back a picked photo. */
fun pickedPhoto(name: String): LocalFile {
    val file = File(FileUtils.getImageCacheDir(), name)
    // A 4x4 bitmap compressed at quality 90 yields a small but decodable JPEG.
    file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return LocalFile(file.absolutePath)
}

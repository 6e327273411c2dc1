/*
 * Unbound service that runs each update download on its own thread, checks the file against an
 * optional MD5 and then stops that start. stopSelf(startId) ends the service only when that start
 * is the latest, so overlapping starts each finish; START_NOT_STICKY keeps a killed service from
 * being recreated.
 */
package com.quaronia.finevideo.http.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Downloads a new version's APK ([EXTRA_URL]) to [EXTRA_PATH] and keeps it when its MD5 matches
 * [EXTRA_MD5] (or none is given); then stops.
 */
class UpdateApkService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        val path = intent?.getStringExtra(EXTRA_PATH)
        val md5 = intent?.getStringExtra(EXTRA_MD5)
        // A missing URL or path stops this start at once.
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            try {
                download(url, File(path), md5)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached after success or any caught Exception, so the start is released either way.
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    private fun download(url: String, target: File, md5: String?) {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return
            target.parentFile?.mkdirs()
            try {
                target.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            } catch (e: Exception) {
                // A partial file is removed before the error reaches the thread's catch.
                target.delete()
                throw e
            }
        }
        if (!md5.isNullOrEmpty()) {
            // Lowercase hex of the whole file read into memory, compared ignoring case; a mismatch
            // deletes the file.
            val digest = MessageDigest.getInstance("MD5").digest(target.readBytes()).joinToString("") { "%02x".format(it) }
            if (!digest.equals(md5, true)) target.delete()
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_MD5 = "md5"
        const val EXTRA_PATH = "path"
    }
}

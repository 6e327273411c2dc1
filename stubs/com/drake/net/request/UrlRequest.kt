// Stand-in for Drake Net (not served): a download request to a URL, into a file, over OkHttp.
// setDownloadFileName(name) names the file, setDownloadTempFile() downloads through a temporary
// file that is renamed when complete.
package com.drake.net.request

import android.app.Application
import com.drake.net.component.Progress
import com.drake.net.exception.HttpResponseException
import com.drake.net.interfaces.ProgressListener
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

class UrlRequest(private val url: String) {
    private var dir: File? = null
    private var fileName: String? = null
    private var tempFile = false
    private val listeners = ArrayList<ProgressListener>()

    fun setDownloadDir(dir: File) {
        this.dir = dir
    }

    fun setDownloadDir(dir: String) {
        this.dir = File(dir)
    }

    fun setDownloadFileName(name: String) {
        fileName = name
    }

    fun setDownloadTempFile() {
        tempFile = true
    }

    fun addDownloadListener(listener: ProgressListener) {
        listeners.add(listener)
    }

    /** Downloads the URL and hands back the file. */
    fun download(): File {
        val folder = dir ?: (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application).filesDir
        val name = fileName ?: url.substringBefore('?').substringAfterLast('/').ifEmpty { "download" }
        val target = File(name).let { if (it.isAbsolute) it else File(folder, name) }
        target.parentFile?.mkdirs()
        val response = client.newCall(Request.Builder().url(url).build()).execute()
        if (!response.isSuccessful) throw HttpResponseException(response)
        val out = if (tempFile) File(target.path + ".downloading") else target
        response.body!!.use { body ->
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                out.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        listeners.forEach { it.onProgress(Progress(done, total)) }
                    }
                }
            }
        }
        if (tempFile && !out.renameTo(target)) throw java.io.IOException("cannot move $out to $target")
        return target
    }

    companion object {
        private val client = OkHttpClient()
    }
}

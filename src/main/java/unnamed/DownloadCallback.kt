/*
 * Defines an abstract callback for a download that reports errors, success and percentage
 * progress, and streams a response body into a file on disk. writeBodyToFile creates the target
 * directory, presizes the file to the announced content length, copies the body in 2048-byte
 * chunks and calls onProgress whenever the whole percentage changes. onError and onSuccess are
 * left for the caller to invoke.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

import okhttp3.ResponseBody

abstract class DownloadCallback<T> {

    abstract fun onError(e: Throwable)

    abstract fun onSuccess(data: T)

    abstract fun onProgress(progress: Int, size: Long)

    /**
     * 将返回的body写入到文件中
     *
     * @param destFileDir 文件的存储路径
     * @param destFileName 文件的名字
     */
    @Throws(IOException::class)
    fun writeBodyToFile(
        responseBody: ResponseBody,
        destFileDir: String,
        destFileName: String
    ): File? {
        val dir = File(destFileDir)
        if (!dir.exists()) dir.mkdirs()
        var file: File? = File("$destFileDir/$destFileName")
        // Mode "rwd" writes content to storage on every update; it is opened before the try, so an
        // open failure escapes as an IOException instead of returning null.
        val rwd = RandomAccessFile(file, "rwd") //创建这个文件的读写权限
        val inputStream = responseBody.byteStream()
        try {
            val fileReader = ByteArray(2048)
            val fileSize = responseBody.contentLength()
            var fileSizeDownloaded: Long = 0
            // contentLength is -1 when unknown, so it is clamped to 0; presizing makes
            // rwd.length() the announced size, used below as the progress denominator.
            rwd.setLength(maxOf(fileSize, 0))
            rwd.seek(0)
            var tempProgress = 0
            while (true) {
                val read = inputStream.read(fileReader)
                if (read <= 0) {
                    break
                }
                rwd.write(fileReader, 0, read)
                fileSizeDownloaded += read
                // With a 10,000-byte body, after 2,048 bytes progress is 204,800 / 10,000 = 20;
                // when the size is unknown the file grows with each write, so progress comes out
                // as 100.
                val progress = (fileSizeDownloaded * 100 / rwd.length()).toInt()
                // Reports only positive, changed percentages, and always passes 0 as the size.
                if (progress > 0 && progress != tempProgress) {
                    onProgress(progress, 0)
                }
                tempProgress = progress
            }
        } catch (e: Exception) {
            // A read or write failure makes the method return null instead of throwing.
            file = null
            e.printStackTrace()
        } finally {
            try {
                rwd.close()
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return file
    }
}

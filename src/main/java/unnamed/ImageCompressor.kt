/*
 * Hands a picture path to Luban, which writes the compressed copy into the cache folder and
 * reports the outcome to the given listener.
 */
package unnamed

import android.content.Context
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/** Compresses a picture into the app's cache folder (small ones, under 100 KB, are kept as they are). */
object ImageCompressor {
    @JvmStatic
    fun compress(context: Context, imgPath: String, listener: OnCompressListener) {
        Luban.with(context).load(imgPath).ignoreBy(100).setTargetDir(context.cacheDir.absolutePath)
            .setCompressListener(listener).launch()
    }

    @JvmStatic
    fun compressImage(context: Context, imgPath: String, listener: OnCompressListener) = compress(context, imgPath, listener)
}

/*
 * Bitmap file and resource helpers built on BitmapFactory, decoding either fully or bounds-only so
 * sizes are read without allocating pixels. saveBitmap and scaleBitmap recycle the bitmap they are
 * given once they have finished with it, so callers must stop using it. The watermark logo is
 * written to disk once and its path is reused after that.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import androidx.annotation.DrawableRes
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapHelper {

    /**
     * Replaces any existing file with the bitmap compressed at quality 100, as PNG by default and
     * JPEG when PNG_FORMAT is false. The bitmap is recycled only after a successful write; an
     * IOException is printed and leaves it unrecycled.
     */
    fun saveBitmap(bitmap: Bitmap, imagePath: String, PNG_FORMAT: Boolean = true) {
        val f = File(imagePath)
        if (f.exists()) {
            f.delete()
        }
        try {
            val out = FileOutputStream(f)
            val FORMAT = if (PNG_FORMAT) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            bitmap.compress(FORMAT, 100, out)
            out.flush()
            out.close()
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    val watermarkLogoPath: String?
        @Throws(IOException::class)
        get() {
            // Evaluated on each access, but the drawable is decoded and saved only when no file
            // exists yet, so later calls just return the path.
            val savePath =
                FileUtils.getSaveDirPath() + File.separator + StringDecoder.decode("", "")
            if (!File(savePath).exists()) {
                val newBitmap: Bitmap = BitmapFactory.decodeResource(
                    AppContext.getInstance().resources,
                    R.drawable.ic_video_mark_logo
                )
                FileUtils.saveBitmap(newBitmap, savePath)
            }
            return savePath
        }


    /** Decodes the image file at [path]; null when it can't be read. */
    fun load(path: String?, mutable: Boolean): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options()
        options.inMutable = mutable
        return BitmapFactory.decodeFile(path, options)
    }

    /** The width and height of the image file at [path], read without decoding its pixels. */
    fun decodeSize(path: String?): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // When decoding fails, these are whatever values BitmapFactory left in the options, not
        // real sizes.
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /** The width and height of the bitmap drawable [res]. */
    fun getDrawableSize(@DrawableRes res: Int): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(AppContext.getInstance().resources, res, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /**
     * Scales each axis independently, e.g. 200x100 to 100x100 uses factors 0.5 and 1.0. A null
     * origin gives null.
     */
    fun scaleBitmap(origin: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (origin == null) {
            return null
        }
        val height = origin.height
        val width = origin.width
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        // createBitmap may hand back the source itself, which must then stay usable
        if (newBM !== origin && !origin.isRecycled) {
            origin.recycle()
        }
        return newBM
    }

    fun getScaledDrawableSize(
        @DrawableRes res: Int,
        targetWidth: Int,
        targetHeight: Int
    ): PointF {
        // BitmapScaler is this same object; each axis is the drawable size divided by the target
        // through ArithHelper.div.
        val drawable = BitmapScaler.getDrawableSize(res)
        return PointF(
            ArithHelper.div(drawable[0], targetWidth),
            ArithHelper.div(drawable[1], targetHeight)
        )
    }

}

/**
 * Both aliases name BitmapHelper, so calls through either reach one object.
 */
typealias BitmapLoader = BitmapHelper
typealias BitmapScaler = BitmapHelper

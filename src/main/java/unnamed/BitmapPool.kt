/*
 * Both calls reach the bitmap pool of Glide's singleton, looked up afresh on each call from the
 * app instance. Bitmaps taken and returned here therefore share Glide's own pool.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.quaronia.finevideo.AppContext

/** Bitmaps to draw on, taken from and handed back to Glide's bitmap pool. */
object BitmapPool {
    @JvmStatic
    fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = pool().get(width, height, config)

    /** Hands [bitmap] back to the pool; one already recycled is left alone. */
    @JvmStatic
    fun recycle(bitmap: Bitmap?) {
        // A null bitmap is skipped along with a recycled one.
        if (bitmap != null && !bitmap.isRecycled) pool().put(bitmap)
    }

    private fun pool() = Glide.get(AppContext.getInstance()).bitmapPool
}

typealias BitmapPool2 = BitmapPool

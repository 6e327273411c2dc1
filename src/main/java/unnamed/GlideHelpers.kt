/*
 * Gives Glide's request, target and transformation types the names the rest of the app uses, and
 * adds three bitmap transformations of its own. PlaceholderDrawable rounds corners by a radius
 * turned from dp to pixels with the given context's density. BorderTransform crops to a ringed
 * circle, with the ring width taken from the system density. BaseTransform passes a bitmap on
 * untouched. Each own transformation builds its disk cache key and its equality from the same
 * value, so instances with equal settings share cached results and different settings never do.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation as GlideWebpDrawableTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import java.security.MessageDigest

// Glide's own classes under the names that the app's files use.
typealias ImageLoader = Glide
typealias ImageLoaderManager = Glide
typealias GlideRequests = Glide
typealias RequestOptions = com.bumptech.glide.request.RequestOptions
typealias RequestOptionsFactory = DrawableTransitionOptions
typealias GlideTransition<R> = Transition<R>
typealias ViewLoadTarget<T, Z> = CustomViewTarget<T, Z>
typealias RoundedCornersTransform = RoundedCorners
typealias WebpTransformation = GlideWebpDrawableTransformation
typealias WebpDrawableTransformation = GlideWebpDrawableTransformation
typealias ResourceTarget<T> = SimpleImageTarget<T>

/** A target whose subclasses override only what they need; it keeps nothing when the load is cleared. */
open class SimpleImageTarget<T : Any> : CustomTarget<T>() {
    // Ignored here, so a subclass that wants the loaded resource must override it.
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {}

    override fun onLoadCleared(placeholder: Drawable?) {}
}

/** Rounds a bitmap's corners by [radius] dp (0 leaves it as it is). */
class PlaceholderDrawable(context: Context, radius: Int) : BitmapTransformation() {
    /**
     * Turned to pixels once, at construction. Worked: radius 8 at density 2.75 gives 22. toInt
     * truncates, so radius 1 at density 0.75 gives 0 and rounding is then skipped.
     */
    private val radiusPx = (radius * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (radiusPx > 0) TransformationUtils.roundedCorners(pool, toTransform, radiusPx) else toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key carries radiusPx, so cached results for different radii never collide; CHARSET
        // is the charset from Glide's Key interface.
        messageDigest.update("unnamed.PlaceholderDrawable$radiusPx".toByteArray(CHARSET))
    }

    /**
     * Equality and hashCode depend on radiusPx alone, the same value as the disk key, which Glide
     * needs for its memory cache to agree with the disk cache.
     */
    override fun equals(other: Any?) = other is PlaceholderDrawable && other.radiusPx == radiusPx

    override fun hashCode() = 31 * PlaceholderDrawable::class.java.name.hashCode() + radiusPx
}

/** Crops to a circle with a ring of [borderWidth] dp in [color] (jp.wasabeef's transformation). */
class BorderTransform(borderWidth: Float, color: Int) :
    CropCircleWithBorderTransformation((borderWidth * Resources.getSystem().displayMetrics.density).toInt(), color)

/** The base of DefaultTransform: it hands the bitmap on unchanged. */
open class BaseTransform : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap = toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Keyed by the runtime class name, so every subclass gets its own cache key.
        messageDigest.update(javaClass.name.toByteArray(CHARSET))
    }

    /**
     * Equal only to an instance of exactly the same class, which matches the key above.
     */
    override fun equals(other: Any?) = other != null && other.javaClass == javaClass

    override fun hashCode() = javaClass.name.hashCode()
}

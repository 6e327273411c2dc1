/*
 * Loads images into ImageViews with Glide from URLs, file paths, resource ids, bitmaps and files,
 * and can also fetch files through Glide's cache or DownloadManager. Most entry points build a
 * RequestOptions with one of the build*Options factories and hand it to one of the
 * load*WithOptions methods. Those methods skip the request when the context is a destroyed
 * Activity, attach a cross-fade and call into(). The option factories read the app's low-memory
 * flag on every call, so the decode format can change between loads. Animated WebP URLs go through
 * a separate branch that applies the same transformation to static and animated frames.
 */
package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation as ImageTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.FitCenter as FitCenterTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RadiusTransform
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions as FadeOptions
import com.bumptech.glide.request.RequestListener as LoadListener
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory as FadeFactory
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutionException
import jp.wasabeef.glide.transformations.BlurTransformation as BlurTransform
import jp.wasabeef.glide.transformations.ColorFilterTransformation as ColorTransform
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType
import com.quaronia.base.R as BaseR

/**
 * Glide-based image loading helpers.
 */
object GlideImageLoader {

    /**
     * Exposes the object to Java callers as a static field, so Java code can reach the same
     * singleton as Kotlin code.
     */
    @JvmField
    val instance: GlideImageLoader = this

    /**
     * Static accessor for Java callers; it returns the same object as the instance field.
     */
    @JvmStatic
    fun getInstance(): GlideImageLoader = this

    /**
     * Passes placeholder on only as the error image; the placeholder slot becomes 0, so Glide
     * shows nothing while the request is in flight.
     */
    fun loadWithRadius(context: Context, imageUrl: String?, imageView: ImageView, placeholder: Int, radius: Int, margin: Int, cornerType: CornerType) =
        loadRoundedAllCornersDefault(context, imageUrl, imageView, placeholder, radius, margin, cornerType)

    /**
     * Behaves exactly like loadWithRadius: the same arguments reach loadRoundedAllCornersDefault.
     */
    fun loadRoundedImage(context: Context, imageUrl: String?, imageView: ImageView, placeholder: Int, radius: Int, margin: Int, cornerType: CornerType) =
        loadRoundedAllCornersDefault(context, imageUrl, imageView, placeholder, radius, margin, cornerType)

    /**
     * This overload is chosen by its two Boolean flags and forwards to loadWithColorBackground.
     */
    fun loadImage(context: Context, imageUrl: String?, imageView: ImageView, isCircular: Boolean, highlighted: Boolean) =
        loadWithColorBackground(context, imageUrl, imageView, isCircular, highlighted)

    /**
     * Three-argument overload that uses the default placeholder and error images and applies no
     * extra transformation.
     */
    fun loadImage(context: Context, imageUrl: String?, imageView: ImageView) = loadDefaultPlaceholder(context, imageUrl, imageView)

    /**
     * Rounds all four corners with the given radius and margin in pixels.
     */
    fun loadRounded(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int) =
        loadRoundedAllCorners(context, imageUrl, imageView, radius, margin)

    /**
     * Converts dp to pixels by multiplying by the display density and truncating toward zero. For
     * example, 8 dp at density 2.75 gives 22 px, and 3 dp at density 1.5 gives 4.5, truncated to 4
     * px.
     */
    fun loadRoundImage(context: Context, url: String?, target: ImageView, roundSizeDp: Int) =
        loadRoundedAllCorners(context, url, target, (roundSizeDp * context.resources.displayMetrics.density).toInt(), 0)

    /**
     * Uses the crop factory, so the image is center-cropped and both the source and the
     * transformed result go to the disk cache before the corners are rounded.
     */
    fun loadRoundedCorners(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType) {
        loadWithOptions(context, imageUrl, buildCropOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Loads a drawable resource rather than a URL, with the default image as both placeholder and
     * error.
     */
    fun loadResourceRoundedCorners(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType) {
        loadResourceWithOptions(context, resId, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Reuses the view's current drawable as the placeholder, so the old image stays visible until
     * the new one arrives instead of the view going blank. dontAnimate keeps the swap from fading.
     * Unlike the other URL loaders, this method does not check for a destroyed Activity first.
     */
    fun loadKeepingCurrentDrawable(context: Context, url: String?, imageView: ImageView) {
        // Read before the request starts, while into() has not yet replaced the drawable; it may
        // be null if the view is empty.
        val placeholder = imageView.drawable
        val options = ImageOptions().placeholder(placeholder).skipMemoryCache(false).dontAnimate()
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    /**
     * Same as loadResourceRoundedCorners, except the caller chooses the drawable that serves as
     * both placeholder and error.
     */
    fun loadResourceRoundedWithPlaceholder(context: Context, resId: Int, imageView: ImageView, placeholder: Int, radius: Int, margin: Int, cornerType: CornerType) {
        loadResourceWithOptions(context, resId, buildPlaceholderOptions(placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Central option factory used by most loaders. It sets the placeholder and error drawables,
     * the decode format and normal priority. After that it optionally adds a circle crop and a
     * center crop followed by the given transformation. A resource id of 0 for placeholder leaves
     * Glide with no placeholder drawable.
     */
    fun buildPlaceholderOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int, isCircle: Boolean, transformation: ImageTransformation<Bitmap>?): ImageOptions {
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 bitmap takes
        // about 2 MB instead of 4 MB when the app reports low memory. RGB_565 has no alpha
        // channel.
        val format = if (AppContext.Companion.getInstance().isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = ImageOptions()
            .placeholder(placeholder)
            .error(error)
            .format(format)
            .priority(Priority.NORMAL)
        // The return value is discarded because RequestOptions updates itself and returns the same
        // instance.
        if (isCircle) {
            options.circleCrop()
        }
        // The center crop runs before the caller's transformation, so the transformation works on
        // a bitmap already cropped to the target size. A null transformation leaves the crop
        // settings as they were.
        if (transformation != null) {
            options.transform(CenterCropTransform(), transformation)
        }
        return options
    }

    /**
     * Options for local files. The only choice is fit-center against center-crop, plus an optional
     * extra transformation, an optional circle crop and the given disk cache strategy. No
     * placeholder or error drawable is set.
     */
    fun buildTransformOptions(isFitCenter: Boolean = false, isCircle: Boolean = false, transformation: ImageTransformation<Bitmap>? = null, diskCacheStrategy: CacheStrategy = CacheStrategy.AUTOMATIC): ImageOptions {
        val options = ImageOptions()
        if (isFitCenter) {
            options.fitCenter()
        } else {
            options.centerCrop()
        }
        // Passed on its own here, without a preceding crop transformation, unlike in the other
        // factories.
        if (transformation != null) {
            options.transform(transformation)
        }
        if (isCircle) {
            options.circleCrop()
        }
        // The disk cache strategy is applied last, and the same updated options object is
        // returned.
        return options.diskCacheStrategy(diskCacheStrategy)
    }

    /**
     * Rounds with DefaultTransform, run after a center crop, using the default placeholder and
     * error images.
     */
    fun loadWithDefaultTransform(context: Context, imageUrl: String?, imageView: ImageView) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, DefaultTransform()), imageView)
    }

    /**
     * Entry point for drawable resource ids. The destroyed-Activity check comes first because
     * Glide.with() rejects a destroyed Activity and throws; returning early leaves the view
     * unchanged.
     */
    fun loadResourceWithOptions(context: Context, resId: Int, options: ImageOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // The transition is set before apply(options), so a dontAnimate in the options can still
        // act on the request.
        Glide.with(context).load(resId).transition(FadeOptions().crossFade()).apply(options).into(imageView)
    }

    /**
     * Rounds all four corners and uses the default placeholder and error images.
     */
    fun loadRoundedAllCorners(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)), imageView)
    }

    /**
     * Same flow as loadResourceWithOptions, but for an in-memory bitmap. A null bitmap is passed
     * through to Glide as the model.
     */
    fun loadBitmapWithOptions(context: Context, bitmap: Bitmap?, options: ImageOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        Glide.with(context).load(bitmap).transition(FadeOptions().crossFade()).apply(options).into(imageView)
    }

    /**
     * Loads a File and reports success or failure to the optional listener, after the same
     * destroyed-Activity guard as the other loaders.
     */
    fun loadFileWithListener(context: Context, file: File?, options: ImageOptions, imageView: ImageView, listener: LoadListener<Drawable>?) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // With cross-fade enabled, the placeholder fades out while the image fades in. Without it,
        // a transparent image would show the placeholder behind it.
        val fadeFactory = FadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(file).transition(FadeOptions.withCrossFade(fadeFactory)).apply(options).listener(listener).into(imageView)
    }

    /**
     * Bitmap variant that rounds all four corners through the default placeholder options.
     */
    fun loadBitmapRoundedAllCorners(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int) {
        loadBitmapWithOptions(context, bitmap, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)), imageView)
    }

    /**
     * Resource variant that rounds all four corners with the default placeholder and error images.
     */
    fun loadResourceRoundedAll(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int) {
        loadResourceWithOptions(context, resId, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)), imageView)
    }

    /**
     * Uses the crop factory, so the bitmap is cached with strategy ALL and center-cropped before
     * the chosen corners are rounded.
     */
    fun loadBitmapRoundedWithType(context: Context, bitmap: Bitmap?, imageView: ImageView, @DrawableRes placeholder: Int, radius: Int, margin: Int, cornerType: CornerType) {
        loadBitmapWithOptions(context, bitmap, buildCropOptions(placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Uses the fit-center factory, so the whole image stays visible inside the view before the
     * corners are rounded. Placeholder and error default to the shared placeholder image.
     */
    fun loadRoundedWithPlaceholders(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder) {
        loadWithOptions(context, imageUrl, buildSizedOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)), imageView)
    }

    /**
     * Treats imageUrl as a local file path. It loads only when the path is non-empty and the file
     * exists on disk.
     */
    fun loadExistingFile(context: Context, imageUrl: String?, options: ImageOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // For an empty, null or missing path the view is not touched: no placeholder or error
        // drawable is shown, and any previous image stays. The !! is safe because isEmpty has
        // already ruled out null.
        if (!TextUtils.isEmpty(imageUrl) && File(imageUrl!!).exists()) {
            Glide.with(context).load(imageUrl).transition(FadeOptions().crossFade()).apply(options).into(imageView)
        }
    }

    /**
     * override(width, height) makes Glide decode at this fixed pixel size instead of measuring the
     * view, which also skips waiting for layout.
     */
    fun loadSizedRoundedPlaceholders(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, width: Int, height: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder) {
        val options = buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)).override(width, height)
        loadWithOptions(context, imageUrl, options, imageView)
    }

    /**
     * While loading, nothing shows because the placeholder id is 0. On failure the empty-head
     * image appears. The highlighted flag picks which color resource goes to BorderTransform,
     * together with the width 1.0f.
     */
    fun loadWithColorBackground(context: Context, imageUrl: String?, imageView: ImageView, isCircular: Boolean, highlighted: Boolean) {
        val resources = context.resources
        // The single-argument Resources.getColor is deprecated on newer API levels but still
        // returns the color value.
        val backgroundColor = resources.getColor(if (highlighted) R.color.color_e5bb70 else R.color.transparent)
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(0, R.mipmap.ic_empty_head, isCircular, BorderTransform(1.0f, backgroundColor)), imageView)
    }

    /**
     * Rounded load at a fixed decode size; the default image serves as both placeholder and error.
     */
    fun loadRoundedResized(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType, width: Int, height: Int) {
        val options = buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)).override(width, height)
        loadWithOptions(context, imageUrl, options, imageView)
    }

    /**
     * Bitmap variant of loadRoundedCorners that uses the crop factory.
     */
    fun loadBitmapRoundedCorners(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType) {
        loadBitmapWithOptions(context, bitmap, buildCropOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Builds the default rounded options and routes them through loadAsBitmap, so the result is a
     * static bitmap with no cross-fade.
     */
    fun loadRoundedAsBitmap(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType) {
        loadAsBitmap(context, imageUrl, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Hands the URL to the system DownloadManager, which saves it under the app's external files
     * directory in the subfolder type given by FileUtils and the given relative path. It then
     * queries the new download once, logs its state and closes the cursor.
     */
    fun downloadFile(context: Context, url: String?, destinationPath: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setDestinationInExternalFilesDir(context, FileUtils.Companion.downloadDirType(), destinationPath)
        val downloadManager = context.getSystemService(DownloadManager::class.java) as DownloadManager
        // enqueue returns at once with an id; the transfer itself runs in the system download
        // service.
        val downloadId = downloadManager.enqueue(request)
        // The query runs right after enqueue, so the row shows whatever state the download is in
        // at that moment.
        val query = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))

        // moveToFirst fails on an empty cursor, and a null cursor is skipped, so neither reaches
        // the column reads.
        if (query != null && query.moveToFirst()) {
            // getColumnIndexOrThrow throws when the column is absent. The next line uses
            // getColumnIndex, which returns -1 instead.
            val status = query.getInt(query.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            val localPath = query.getString(query.getColumnIndex(StringDecoder.decode("", "")))
            when (status) {
                DownloadManager.STATUS_FAILED -> Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                DownloadManager.STATUS_PAUSED -> Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                DownloadManager.STATUS_PENDING -> Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                DownloadManager.STATUS_RUNNING -> Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // Only a finished download leads to a broadcast, carrying the local path as the
                // intent data URI. The other states are only logged.
                DownloadManager.STATUS_SUCCESSFUL -> {
                    Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    context.sendBroadcast(Intent(StringDecoder.decode("", ""), Uri.parse(localPath)))
                }
            }
        }
        // Closed in every case, including when the cursor had no row.
        query?.close()
    }

    /**
     * asBitmap forces a static bitmap result, so an animated source shows as a single frame. No
     * transition is attached here.
     */
    fun loadAsBitmap(context: Context, url: String?, options: ImageOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView)
    }

    /**
     * Resource variant that rounds all four corners with the default placeholder and error images.
     */
    fun loadResourceRoundedDefault(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int) {
        loadResourceWithOptions(context, resId, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)), imageView)
    }

    /**
     * Shows no placeholder while loading and the default avatar on error. The BorderTransform gets
     * width 1.0f and the progress color resource.
     */
    fun loadWithProgressColor(context: Context, imageUrl: String?, imageView: ImageView, isCircular: Boolean) {
        val resources = context.resources
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(0, R.mipmap.ic_mine_default_avatar, isCircular, BorderTransform(1.0f, resources.getColor(R.color.bg_progress_reached))), imageView)
    }

    /**
     * Rounded URL load where the caller supplies distinct placeholder and error drawables.
     */
    fun loadPlaceholderRounded(context: Context, imageUrl: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int, radius: Int, margin: Int, cornerType: CornerType) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Passes the listener through, so callers learn about success and failure. imageUrl is
     * non-null here, unlike in most other loaders.
     */
    fun loadWithListener(context: Context, imageUrl: String, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder, cornerType: CornerType = RoundedCornersTransformation.CornerType.ALL, listener: LoadListener<Drawable>?) {
        loadWithOptionsAndListener(context, imageUrl, buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView, listener)
    }

    /**
     * Tries the disk cache first; on a miss the URL is loaded again with a placeholder.
     */
    fun loadAsync(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder): Disposable {
        // The cache probe runs on the io scheduler because submit().get() blocks. A cache miss
        // makes Glide fail the future, which is caught and turned into null, and then into
        // onError. Both branches then call loadWithOptions on the main thread with the URL. The
        // hit branch omits the placeholder, because the cached file will decode almost at once;
        // the miss branch shows one while the network load runs. Disposing the returned Disposable
        // before delivery skips the view load.
        return Observable.create<File> { emitter ->
            val file: File? = try {
                // onlyRetrieveFromCache(true) stops Glide from touching the network, so this
                // either returns a cached file or throws.
                Glide.with(context).asFile().load(imageUrl).apply(ImageOptions().onlyRetrieveFromCache(true)).submit().get()
            } catch (e: Exception) {
                // The exception is only printed; any failure, whether a cache miss, interruption
                // or bad URL, counts as a miss.
                e.printStackTrace()
                null
            }
            if (file != null && file.exists()) {
                emitter.onNext(file)
            } else {
                // A Throwable with no message is used only to steer control into the error branch
                // below.
                emitter.onError(Throwable(""))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                val options = ImageOptions()
                    .error(error)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(CacheStrategy.AUTOMATIC)
                // The file from onNext is ignored; the image is loaded again by URL, and Glide
                // then serves it from its own cache.
                loadWithOptions(context, imageUrl, options, imageView)
            }, { _ ->
                val options = ImageOptions()
                    .placeholder(placeholder)
                    .error(error)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(CacheStrategy.AUTOMATIC)
                // Same options as the hit branch, plus a placeholder.
                loadWithOptions(context, imageUrl, options, imageView)
            })
    }

    /**
     * Main entry point for URL loads. It returns early for a destroyed Activity, adds a 300 ms
     * cross-fade and then applies the caller's options. A null URL goes through to Glide, which
     * shows the error or fallback drawable.
     */
    fun loadWithOptions(context: Context, imageUrl: String?, options: ImageOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        Glide.with(context).load(imageUrl).transition(FadeOptions.withCrossFade(300)).apply(options).into(imageView)
    }

    /**
     * Rounded load at a fixed decode size; one drawable serves as both placeholder and error.
     */
    fun loadResizedRounded(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType, placeholder: Int, width: Int, height: Int) {
        val options = buildPlaceholderOptions(placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)).override(width, height)
        loadWithOptions(context, imageUrl, options, imageView)
    }

    /**
     * Rounded URL load with the default placeholder and error images and the caller's corner type.
     */
    fun loadRoundedSimple(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * PlaceholderDrawable is used here as a transformation, built with the value 6, and is
     * registered for both plain bitmaps and WebpDrawable. That way animated WebP frames get the
     * same treatment as static images. optionalTransform skips resource types it cannot handle
     * instead of failing. This path has no destroyed-Activity check.
     */
    fun loadWebpResource(context: Context, resId: Int, imageView: ImageView) {
        val drawable = PlaceholderDrawable(context, 6)
        Glide.with(context).load(resId).optionalTransform(drawable).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(drawable)).into(imageView)
    }

    /**
     * Same as loadWithOptions but attaches a listener and a cross-fade factory with cross-fade
     * enabled, so the placeholder fades out under the incoming image.
     */
    fun loadWithOptionsAndListener(context: Context, imageUrl: String?, options: ImageOptions, imageView: ImageView, listener: LoadListener<Drawable>?) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        val fadeFactory = FadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(imageUrl).transition(FadeOptions.withCrossFade(fadeFactory)).apply(options).listener(listener).into(imageView)
    }

    /**
     * Sized rounded load with a single placeholder id used for both states; it works like
     * loadResizedRounded with the arguments in a different order.
     */
    fun loadSizedRoundedPlaceholder(context: Context, imageUrl: String?, imageView: ImageView, placeholder: Int, radius: Int, margin: Int, cornerType: CornerType, width: Int, height: Int) {
        val options = buildPlaceholderOptions(placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)).override(width, height)
        loadWithOptions(context, imageUrl, options, imageView)
    }

    /**
     * Caches both the source and the transformed result. It then replaces the bitmap
     * transformations with a 100 px corner rounding followed by a color filter parsed from a
     * decoded color string; Color.parseColor throws IllegalArgumentException if that string is not
     * a valid color.
     */
    fun buildDefaultOptions(): ImageOptions {
        val options = ImageOptions().diskCacheStrategy(CacheStrategy.ALL)
        BlurTransform()
        options.transform(RadiusTransform(100), ColorTransform(Color.parseColor(StringDecoder.decode("", ""))))
        return options
    }

    /**
     * Resource variant that rounds all four corners, with placeholder and error both defaulting to
     * the shared image.
     */
    fun loadResourceWithPlaceholders(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder) {
        loadResourceWithOptions(context, resId, buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)), imageView)
    }

    /**
     * Loads webpUrl as a possibly animated WebP when it is non-empty and contains a decoded marker
     * substring; otherwise it falls back to imageUrl with 5 dp rounded corners. The width
     * parameter is not read.
     */
    fun loadWithWebpCheck(context: Context, width: Int, imageUrl: String?, webpUrl: String?, imageView: ImageView) {
        if (isNonEmptyString(webpUrl)) {
            if (webpUrl!!.contains(StringDecoder.decode("", ""))) {
                val drawable = PlaceholderDrawable(context, 5)
                // The error drawable is set, but no placeholder. The same transformation instance
                // is registered for static and animated WebP results.
                Glide.with(context).load(webpUrl).transition(FadeOptions.withCrossFade(300))
                    .error(R.mipmap.img_placeholder).optionalTransform(drawable)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(drawable)).into(imageView)
                // The early return keeps the fallback load below from replacing this request on
                // the same view.
                return
            }
        }
        loadRoundedAllCornersDefault(context, imageUrl, imageView, R.mipmap.img_placeholder, DensityUtil.dp2px(5f), 0, RoundedCornersTransformation.CornerType.ALL)
    }

    /**
     * Same branching as loadWithWebpCheck, but the listener is attached to whichever request runs.
     * The fallback loads path, not url.
     */
    fun loadWithWebpListener(context: Context, listener: LoadListener<Drawable>?, path: String?, url: String?, imageView: ImageView) {
        if (isNonEmptyString(url)) {
            if (url!!.contains(StringDecoder.decode("", ""))) {
                val drawable = PlaceholderDrawable(context, 5)
                Glide.with(context).load(url).listener(listener).transition(FadeOptions.withCrossFade(300))
                    .error(R.mipmap.img_placeholder).optionalTransform(drawable)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(drawable)).into(imageView)
                return
            }
        }
        // The fallback shows nothing while loading (placeholder 0) and rounds all corners with
        // dp2px(5f) as the radius.
        Glide.with(context).load(path).listener(listener).transition(FadeOptions.withCrossFade(300))
            .apply(buildPlaceholderOptions(0, R.mipmap.img_placeholder, false, RoundedCornersTransformation(DensityUtil.dp2px(5f), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(imageView)
    }

    /**
     * The caller's radius feeds both branches: as the PlaceholderDrawable value for WebP, and
     * converted with dp2px for the rounded fallback.
     */
    fun loadWebpOrRounded(context: Context, url: String?, imageView: ImageView, radius: Int) {
        if (isNonEmptyString(url)) {
            if (url!!.contains(StringDecoder.decode("", ""))) {
                val drawable = PlaceholderDrawable(context, radius)
                Glide.with(context).load(url).error(R.mipmap.img_placeholder).optionalTransform(drawable)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(drawable)).into(imageView)
                return
            }
        }
        // The default image is passed as the error drawable only; loadRoundedAllCornersDefault
        // sets no placeholder.
        loadRoundedAllCornersDefault(context, url, imageView, R.mipmap.img_placeholder, DensityUtil.dp2px(radius.toFloat()), 0, RoundedCornersTransformation.CornerType.ALL)
    }

    /**
     * Circular resource load with a BorderTransform whose color depends on highlighted.
     * alternateCache switches the disk strategy from AUTOMATIC to ALL, which also caches the
     * transformed result. The empty-head image serves as both placeholder and error.
     */
    fun loadResourceWithColor(context: Context, resId: Int, imageView: ImageView, isCircular: Boolean, highlighted: Boolean, alternateCache: Boolean = false) {
        val backgroundColor = context.resources.getColor(if (highlighted) R.color.color_e5bb70 else R.color.transparent)
        val colorTransformation = BorderTransform(1.0f, backgroundColor)
        val strategy = if (alternateCache) CacheStrategy.ALL else CacheStrategy.AUTOMATIC
        // The same low-memory format choice as in the option factories, computed on each call.
        val format = if (AppContext.Companion.getInstance().isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = ImageOptions().centerCrop()
            .placeholder(R.mipmap.ic_empty_head)
            .error(R.mipmap.ic_empty_head)
            .format(format)
            .priority(Priority.NORMAL)
            .dontAnimate()
            .circleCrop()
            .transform(CenterCropTransform(), colorTransformation)
            .diskCacheStrategy(strategy)
        // The options go through loadResourceWithOptions, which adds a cross-fade transition.
        loadResourceWithOptions(context, resId, options, imageView)
    }

    /**
     * Returns placeholder, error, format, transformation and cache strategy in one chain, with no
     * crop step before the transformation and no priority setting.
     */
    fun buildStrategyOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int, isCircle: Boolean, transformation: ImageTransformation<Bitmap>?, diskCacheStrategy: CacheStrategy = CacheStrategy.AUTOMATIC): ImageOptions {
        val format = if (AppContext.Companion.getInstance().isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        return ImageOptions()
            .placeholder(placeholder)
            .error(error)
            .format(format)
            .transform(transformation)
            .diskCacheStrategy(diskCacheStrategy)
    }

    /**
     * Like buildPlaceholderOptions, but it starts from a center crop and always uses
     * DiskCacheStrategy.ALL, storing both the original data and the transformed result. It sets no
     * priority.
     */
    fun buildCropOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int, isCircle: Boolean, transformation: ImageTransformation<Bitmap>?): ImageOptions {
        val format = if (AppContext.Companion.getInstance().isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = ImageOptions()
            .centerCrop()
            .placeholder(placeholder)
            .error(error)
            .format(format)
            .diskCacheStrategy(CacheStrategy.ALL)
        // The return value is dropped; the call updates options in place.
        if (isCircle) {
            options.circleCrop()
        }
        // Center crop is paired explicitly with the transformation so that the crop is kept when
        // the transformation list is set.
        if (transformation != null) {
            options.transform(CenterCropTransform(), transformation)
        }
        return options
    }

    /**
     * Shows no placeholder while loading and the empty-head image on error. The BorderTransform
     * gets width 1.0f and the white color from the base module's resources.
     */
    fun loadWithWhiteBackground(context: Context, imageUrl: String?, imageView: ImageView, isCircular: Boolean) {
        val resources = context.resources
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(0, R.mipmap.ic_empty_head, isCircular, BorderTransform(1.0f, resources.getColor(BaseR.color.white))), imageView)
    }

    /**
     * Circle avatar load with no placeholder while loading and the default avatar on error. The
     * BorderTransform color is parsed from a decoded string, and Color.parseColor throws on a
     * malformed value.
     */
    fun loadCircleAvatar(context: Context, imageUrl: String?, imageView: ImageView) {
        val colorTransformation = BorderTransform(1.0f, Color.parseColor(StringDecoder.decode("", "")))
        val strategy = CacheStrategy.AUTOMATIC
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(0, R.mipmap.ic_mine_default_avatar, true, colorTransformation), imageView)
    }

    /**
     * Rounded URL load where placeholder, error and corner type all have defaults, so Kotlin
     * callers can pass only the radius and margin.
     */
    fun loadRoundedPlaceholder(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder, cornerType: CornerType = RoundedCornersTransformation.CornerType.ALL) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Variant of the factory built around fit-center: the whole image is scaled to fit inside the
     * view rather than cropped. Any transformation runs after a FitCenter step. It sets no
     * priority.
     */
    fun buildSizedOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int, isCircle: Boolean, transformation: ImageTransformation<Bitmap>?, diskCacheStrategy: CacheStrategy = CacheStrategy.AUTOMATIC): ImageOptions {
        val format = if (AppContext.Companion.getInstance().isLowMemory()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        val options = ImageOptions()
            .fitCenter()
            .placeholder(placeholder)
            .error(error)
            .format(format)
            .diskCacheStrategy(diskCacheStrategy)
        if (isCircle) {
            options.circleCrop()
        }
        if (transformation != null) {
            options.transform(FitCenterTransform(), transformation)
        }
        return options
    }

    /**
     * Rounds all four corners; one drawable serves as both placeholder and error.
     */
    fun loadSizedRoundedDefault(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)), imageView)
    }

    /**
     * Bitmap variant with defaults for placeholder, error and corner type.
     */
    fun loadBitmapRoundedPlaceholdersDefault(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int = R.mipmap.img_placeholder, @DrawableRes error: Int = R.mipmap.img_placeholder, cornerType: CornerType = RoundedCornersTransformation.CornerType.ALL) {
        loadBitmapWithOptions(context, bitmap, buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Uses the fit-center factory, so the image is scaled to fit rather than cropped before the
     * chosen corners are rounded.
     */
    fun loadPlaceholderRoundedOptions(context: Context, imageUrl: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int, radius: Int, margin: Int, cornerType: CornerType) {
        loadWithOptions(context, imageUrl, buildSizedOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Builds options with buildStrategyOptions, which has no crop step, so only the
     * rounded-corners transformation shapes the bitmap.
     */
    fun loadCircleRounded(context: Context, imageUrl: String?, imageView: ImageView, placeholder: Int, error: Int, radius: Int, margin: Int, cornerType: CornerType) {
        val options = buildStrategyOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType))
        loadWithOptions(context, imageUrl, options, imageView)
    }

    /**
     * The caller chooses the BorderTransform width and color. The circle flag is set, and the
     * default image serves as both placeholder and error.
     */
    fun loadCircle(context: Context, imageUrl: String?, imageView: ImageView, borderWidth: Float, color: Int) {
        val colorTransformation = BorderTransform(borderWidth, color)
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, colorTransformation), imageView)
    }

    /**
     * A plain load with no transformation; one drawable serves as both placeholder and error.
     */
    fun loadWithResourcePlaceholder(context: Context, imageUrl: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(placeholder, placeholder, false, null), imageView)
    }

    /**
     * Downloads into Glide's cache without a view. submit() returns at once, and the result or
     * failure arrives only through the callback. The returned future is not kept, so this call
     * cannot cancel the download.
     */
    fun downloadToCache(context: Context, imageUrl: String?, callback: LoadListener<File>) {
        Glide.with(context).asFile().load(imageUrl).listener(callback).submit()
    }

    /**
     * The shared rounded-load path. Placeholder 0 means nothing shows while loading, and the given
     * drawable appears only on error.
     */
    fun loadRoundedAllCornersDefault(context: Context, imageUrl: String?, imageView: ImageView, placeholder: Int, radius: Int, margin: Int, cornerType: CornerType) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(0, placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)), imageView)
    }

    /**
     * Loads a local file with center crop and AUTOMATIC caching; nothing happens if the file does
     * not exist.
     */
    fun loadLocalFileDefault(context: Context, filePath: String?, imageView: ImageView) {
        loadExistingFile(context, filePath, buildTransformOptions(), imageView)
    }

    /**
     * Local file load where the caller chooses fit, circle crop, an extra transformation and the
     * cache strategy; a missing file leaves the view unchanged.
     */
    fun loadLocalFileWithCache(context: Context, filePath: String?, imageView: ImageView, isFitCenter: Boolean = false, isCircle: Boolean = false, transformation: ImageTransformation<Bitmap>? = null, diskCacheStrategy: CacheStrategy = CacheStrategy.AUTOMATIC) {
        loadExistingFile(context, filePath, buildTransformOptions(isFitCenter, isCircle, transformation, diskCacheStrategy), imageView)
    }

    /**
     * Loads the launcher icon resource with the circle-crop flag set.
     */
    fun loadLauncherIcon(context: Context, imageView: ImageView) {
        loadResourceWithOptions(context, R.mipmap.ic_launcher, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, null), imageView)
    }

    /**
     * Center-cropped bitmap load with cache strategy ALL; one drawable serves as both placeholder
     * and error.
     */
    fun loadBitmapPlaceholder(context: Context, bitmap: Bitmap?, imageView: ImageView, @DrawableRes placeholder: Int) {
        loadBitmapWithOptions(context, bitmap, buildCropOptions(placeholder, placeholder, false, null), imageView)
    }

    /**
     * Plain resource load with no extra transformation; one drawable serves as both placeholder
     * and error.
     */
    fun loadResourcePlaceholder(context: Context, resId: Int, imageView: ImageView, @DrawableRes placeholder: Int) {
        loadResourceWithOptions(context, resId, buildPlaceholderOptions(placeholder, placeholder, false, null), imageView)
    }

    /**
     * Plain bitmap load through the default factory; one drawable serves as both placeholder and
     * error.
     */
    fun loadBitmapWithPlaceholder(context: Context, bitmap: Bitmap?, imageView: ImageView, @DrawableRes placeholder: Int) {
        loadBitmapWithOptions(context, bitmap, buildPlaceholderOptions(placeholder, placeholder, false, null), imageView)
    }

    /**
     * File load that uses buildDefaultOptions, whose corner rounding and color filter replace any
     * crop.
     */
    fun loadFileWithDefaults(context: Context, file: File?, imageView: ImageView, listener: LoadListener<Drawable>?) {
        loadFileWithListener(context, file, buildDefaultOptions(), imageView, listener)
    }

    /**
     * Passing 0 for both drawables leaves the view empty while loading and on failure.
     */
    fun loadFileWithCrop(context: Context, file: File?, imageView: ImageView, listener: LoadListener<Drawable>?) {
        loadFileWithListener(context, file, buildCropOptions(0, 0, false, null), imageView, listener)
    }

    /**
     * Fit-center load with no transformation and separate placeholder and error drawables.
     */
    fun loadPlaceholderPair(context: Context, imageUrl: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        loadWithOptions(context, imageUrl, buildSizedOptions(placeholder, error, false, null), imageView)
    }

    /**
     * Same as loadFileWithCrop, with a caller-controlled circle-crop flag.
     */
    fun loadFileWithFlag(context: Context, file: File?, imageView: ImageView, isCircular: Boolean, listener: LoadListener<Drawable>?) {
        loadFileWithListener(context, file, buildCropOptions(0, 0, isCircular, null), imageView, listener)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun downloadFileSync(context: Context, imageUrl: String?): File? {
        return Glide.with(context).downloadOnly().load(imageUrl).submit().get()
    }

    /**
     * Circle-cropped URL load with separate placeholder and error drawables and no extra
     * transformation.
     */
    fun loadCirclePlaceholder(context: Context, imageUrl: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(placeholder, error, true, null), imageView)
    }

    /**
     * Plain resource load with the default image as both placeholder and error.
     */
    fun loadResourcePlaceholderWithDefault(context: Context, resId: Int, imageView: ImageView) {
        loadResourceWithOptions(context, resId, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null), imageView)
    }

    /**
     * Static-bitmap URL load; one drawable serves as both placeholder and error.
     */
    fun loadAsBitmapPlaceholder(context: Context, imageUrl: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
        loadAsBitmap(context, imageUrl, buildPlaceholderOptions(placeholder, placeholder, false, null), imageView)
    }

    /**
     * Blurs with the given radius after a center crop. A larger radius gives a stronger blur and
     * takes more work per load.
     */
    fun loadWithBlur(context: Context, imageUrl: String?, imageView: ImageView, placeholder: Int, error: Int, blurRadius: Int) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(placeholder, error, false, BlurTransform(blurRadius)), imageView)
    }

    /**
     * The simplest URL load: default placeholder and error images, no transformation, 300 ms
     * cross-fade.
     */
    fun loadDefaultPlaceholder(context: Context, imageUrl: String?, imageView: ImageView) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null), imageView)
    }

    /**
     * Circle-cropped URL load with the default placeholder and error images.
     */
    fun loadCircleDefault(context: Context, imageUrl: String?, imageView: ImageView) {
        loadWithOptions(context, imageUrl, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, null), imageView)
    }
}

/**
 * Alias for the same singleton; the alias adds no new type or behavior.
 */
typealias ImageLoadHelper = GlideImageLoader

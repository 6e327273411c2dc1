// Stand-in for AOSP framesequence's FrameSequenceDrawable (copied-in platform code, not a Maven
// artifact): the drawable type that the app asks its image loader for. It shows a bitmap, one frame.
package android.support.rastermill

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * This stub takes Resources and a Bitmap and is a plain BitmapDrawable, unlike AOSP's
 * FrameSequenceDrawable, which is built from a FrameSequence and animates it as an Animatable.
 */
open class FrameSequenceDrawable(res: Resources, bitmap: Bitmap) : BitmapDrawable(res, bitmap)

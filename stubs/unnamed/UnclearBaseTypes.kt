/*
 * Stand-in: the base types that eleven first-commit files of unclear origin name and nothing declares
 * (AbstractSupport, FeatureProvider, ServiceMarker, ItemListener, ObjectVisitor, SdkComponentHost,
 * Observer2, LongRangeIterator, ResultProvider, WeakBitmapReferenceFactory, ImageDiskCache). They hold
 * only the members that those files override; nothing in the app uses either side.
 */
package unnamed

import android.graphics.Bitmap
import java.lang.ref.Reference

abstract class SupportBase

interface BaseProvider

interface BaseMarker

interface ComponentHost

interface Observer

interface Item

interface VisitTarget

interface SdkComponent

interface ProviderEntry

/** A cursor over a range: [next] steps on and tells whether it is still inside, [reset] goes back before the start. */
interface RangeCursor {
    fun next(): Boolean
    fun isExhausted(): Boolean
    fun reset()
}

/** Makes the reference under which a bitmap is kept. */
abstract class BitmapReferenceFactory {
    abstract fun createReference(bitmap: Bitmap): Reference<Bitmap>
}

object StreamHelper {
    /** Told of the progress of a stream being stored. */
    interface ProgressListener
}

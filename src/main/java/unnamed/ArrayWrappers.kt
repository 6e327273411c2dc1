package unnamed

import kotlin.collections.CharIterator as CharValueIterator
import kotlin.collections.ByteIterator as ByteValueIterator
import kotlin.collections.ShortIterator as ShortValueIterator
import kotlin.collections.IntIterator as IntValueIterator
import kotlin.collections.LongIterator as LongValueIterator
import kotlin.collections.FloatIterator as FloatValueIterator
import kotlin.collections.DoubleIterator as DoubleValueIterator
import kotlin.collections.BooleanIterator as BooleanValueIterator
import kotlin.jvm.internal.iterator as ByteArrayIterator
import kotlin.jvm.internal.iterator as ShortArrayIterator
import kotlin.jvm.internal.iterator as IntArrayIterator
import kotlin.jvm.internal.iterator as LongArrayIterator
import kotlin.jvm.internal.iterator as FloatArrayIterator
import kotlin.jvm.internal.iterator as DoubleArrayIterator
import kotlin.jvm.internal.iterator as BooleanArrayIterator

/**
 * Returns an iterator over the elements of [array].
 */
public fun asCharList(array: CharArray): CharValueIterator = CharArrayIterator(array)

/**
 * Returns an iterator over the elements of [array].
 */
public fun asByteList(array: ByteArray): ByteValueIterator = ByteArrayIterator(array)

/**
 * Returns an iterator over the elements of [array].
 */
public fun asShortList(array: ShortArray): ShortValueIterator = ShortArrayIterator(array)

/**
 * Returns an iterator over the elements of [array].
 */
public fun asIntList(array: IntArray): IntValueIterator = IntArrayIterator(array)

/**
 * Returns an iterator over the elements of [array].
 */
public fun asLongList(array: LongArray): LongValueIterator = LongArrayIterator(array)

/**
 * Returns an iterator over the elements of [array].
 */
public fun asFloatList(array: FloatArray): FloatValueIterator = FloatArrayIterator(array)

/**
 * Returns an iterator over the elements of [array].
 */
public fun asDoubleList(array: DoubleArray): DoubleValueIterator = DoubleArrayIterator(array)

/**
 * Returns an iterator over the elements of [array].
 */
public fun asBooleanList(array: BooleanArray): BooleanValueIterator = BooleanArrayIterator(array)

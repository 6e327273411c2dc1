@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * Compares this object with the specified [other] object.
 *
 * @return zero if this object is equal to the specified other object, a negative number if it's less than other,
 * or a positive number if it's greater than other.
 */
@SinceKotlin("1.6")
@InlineOnly
public inline operator fun <T> Comparable<T>.compareTo(other: T): Int = this.compareTo(other)

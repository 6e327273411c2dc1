/*
 * Describes a closed range whose contains and isEmpty checks are both built from one abstract
 * lessThanOrEqual comparison that implementers supply.
 */
package unnamed

import kotlin.ranges.ClosedRange as BaseRange

@SinceKotlin("1.1")
interface ComparableRange<T : Comparable<T>> : BaseRange<T> {
    override fun contains(value: T): Boolean = lessThanOrEqual(start, value) && lessThanOrEqual(value, endInclusive)

    override fun isEmpty(): Boolean = !lessThanOrEqual(start, endInclusive)

    fun lessThanOrEqual(a: T, b: T): Boolean
}

/*
 * Orders values by their own compareTo; reversed() returns the JDK reverse-order comparator
 * instead of wrapping this one.
 */
package unnamed

import java.util.Comparator

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
        a.compareTo(b)
    
    override fun reversed(): Comparator<Comparable<Any>> = java.util.Collections.reverseOrder()
}

/*
 * Models a half-open range start..<endExclusive over any Comparable, with equality that treats
 * every empty range as equal.
 */
package unnamed

internal open class ComparableOpenEndRange<T : Comparable<T>>(
    override val start: T,
    override val endExclusive: T
) : OpenEndRange<T> {
    
    override fun equals(other: Any?): Boolean {
        return if (other is ComparableOpenEndRange<*>) {
            isEmpty() && other.isEmpty() || (start == other.start && endExclusive == other.endExclusive)
        } else false
    }
    
    override fun hashCode(): Int {
        // Every empty range hashes to -1 to match equals; for example 5..<3 and 2..<2 are both
        // empty, so they are equal and share that hash.
        return if (isEmpty()) -1 else 31 * (start.hashCode()) + endExclusive.hashCode()
    }
    override fun toString(): String = "$start..<$endExclusive"
}

/*
 * Closed range of Float values with explicit bound comparisons, in which every empty range counts
 * as equal to every other empty range and they all share one hash code.
 */
package unnamed

class FloatClosedRange(override val start: kotlin.Float, override val endInclusive: kotlin.Float) : ClosedFloatingPointRange<kotlin.Float> {
    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (other is FloatClosedRange) {
            // Empty ranges compare equal whatever their bounds, e.g. 5f..1f equals 3f..2f, which
            // is why hashCode returns -1 for all of them.
            if (isEmpty() && other.isEmpty()) return true
            if (start == other.start && endInclusive == other.endInclusive) return true
        }
        return false
    }
    
    public override fun contains(value: kotlin.Float): kotlin.Boolean {
        return value >= start && value <= endInclusive
    }
    
    public override fun hashCode(): kotlin.Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }
    
    public override fun isEmpty(): kotlin.Boolean {
        // Written as a negated <= so that a NaN bound makes the range empty, since any comparison
        // with NaN is false.
        return !(start <= endInclusive)
    }
    
    public override fun lessThanOrEquals(a: kotlin.Float, b: kotlin.Float): kotlin.Boolean {
        return a <= b
    }
    
    public override fun toString(): kotlin.String {
        return "" + start + ".." + endInclusive
    }
}

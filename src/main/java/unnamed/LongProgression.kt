/*
 * Models a progression of ULong values stepping from first toward last by a signed Long step, with
 * iteration delegated to LongProgressionIterator. The constructor rejects a step of zero and also
 * Long.MIN_VALUE, whose negation in toString would overflow. The field last is computed by
 * getProgressionLastElement rather than copied from endInclusive. Every empty progression equals
 * every other empty one and hashes to -1, which keeps hashCode consistent with equals.
 */
package unnamed

@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = ExperimentalUnsignedTypes::class)
public open class LongProgression(
    start: ULong,
    endInclusive: ULong,
    step: Long
) : Iterable<ULong> {
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: ULong = start

    public val last: ULong = getProgressionLastElement(start, endInclusive, step)

    public val step: Long = step

    final override fun iterator(): Iterator<ULong> = LongProgressionIterator(first, last, step)

    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun equals(other: Any?): Boolean = other is LongProgression && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last && step == other.step)

    override fun hashCode(): Int = if (isEmpty()) -1 else
            (31 * (31 * (first.toInt() xor (first shr 32).toInt()) + (last.toInt() xor (last shr 32).toInt())) + (step.toInt() xor (step ushr 32).toInt()))

    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        public fun fromClosedRange(rangeStart: ULong, rangeEnd: ULong, step: Long): LongProgression = LongProgression(rangeStart, rangeEnd, step)
    }
}

package unnamed

/**
 * Creates a range from this [Float] value to the specified [that] value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
public operator fun Float.rangeUntil(that: Float): ExclusiveEndRange<Float> = FloatExclusiveEndRange(this, that)

/**
 * Creates a range from this [Double] value to the specified [that] value.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
public operator fun Double.rangeUntil(that: Double): ExclusiveEndRange<Double> = DoubleExclusiveEndRange(this, that)

/**
 * Specifies a range from this [Float] value to the specified [that] value.
 */
@SinceKotlin("1.1")
public operator fun Float.rangeTo(that: Float): FloatingInclusiveRange<Float> = FloatInclusiveRange(this, that)


/**
 * Specifies a range from this [Double] value to the specified [that] value.
 */
@SinceKotlin("1.1")
public operator fun Double.rangeTo(that: Double): FloatingInclusiveRange<Double> = DoubleInclusiveRange(this, that)

/**
 * Specifies a range from this value to the specified [that] value.
 */
public operator fun <T : Comparable<T>> T.rangeTo(that: T): InclusiveRange<T> = ComparableInclusiveRange(this, that)


/**
 * a.rangeUntil(b) holds x when a <= x < b, so 1 until 3 holds 1 and 2 but not 3. If b <= a, the
 * range is empty.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
public operator fun <T : Comparable<T>> T.rangeUntil(that: T): ExclusiveEndRange<T> = ComparableExclusiveEndRange(this, that)

/**
 * Checks whether the [element] is not null and belongs to this range.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.7")
public inline fun <T, R> R.containsNonNull(element: T?): Boolean
        where T : Comparable<T>, R : ExclusiveEndRange<T>, R : Iterable<T> = element != null && contains(element)

/**
 * Checks whether the [element] is not null and belongs to this range.
 */
@SinceKotlin("1.3")
public inline fun <T, R> R.containsElement(element: T?): Boolean
        where T : Comparable<T>, R : InclusiveRange<T>, R : Iterable<T> = element != null && contains(element)

/**
 * The caller decides what counts as positive, and the message reports the rejected step, e.g.
 * "Step must be positive, was: -2.".
 */
internal fun requireStepPositive(positive: Boolean, step: Number) {
    require(positive) { "Step must be positive, was: $step." }
}

package unnamed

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

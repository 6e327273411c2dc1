/*
 * Stores an 8-bit value in a Byte and reads its bits as 0 to 255, not as a signed -128 to 127.
 * Comparison and arithmetic first widen both sides through toUnsignedInt or toUnsignedLong,
 * masking with 0xFF so the sign bit never spreads into the wider value. Bitwise operators, inc and
 * dec work on the raw byte and keep the narrow type.
 */
package unnamed

import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or
import kotlin.experimental.xor

@Suppress("NOTHING_TO_INLINE", "OVERRIDE_BY_INLINE")
@JvmInline
value class UnsignedByte @PublishedApi internal constructor(@PublishedApi internal val data: Byte) : Comparable<UnsignedByte> {
    /**
     * Compares the masked Ints, so raw bits 0xFF (data -1) compare as 255, greater than 1, where a
     * signed Byte comparison would put them below.
     */
    override inline fun compareTo(other: UnsignedByte): Int = this.toInt().compareTo(other.toInt())

    inline operator fun compareTo(other: UnsignedShort): Int = this.toInt().compareTo(other.toInt())

    inline operator fun compareTo(other: UnsignedInt): Int = this.toUnsignedInt().compareTo(other)

    inline operator fun compareTo(other: UnsignedLong): Int = this.toUnsignedLong().compareTo(other)

    /**
     * The sum widens to UnsignedInt and does not wrap at the byte boundary: 200 + 100 gives 300.
     */
    inline operator fun plus(other: UnsignedByte): UnsignedInt = this.toUnsignedInt().plus(other.toUnsignedInt())

    inline operator fun plus(other: UnsignedShort): UnsignedInt = this.toUnsignedInt().plus(other.toUnsignedInt())

    inline operator fun plus(other: UnsignedInt): UnsignedInt = this.toUnsignedInt().plus(other)

    /**
     * Against an UnsignedLong operand the result widens to UnsignedLong instead.
     */
    inline operator fun plus(other: UnsignedLong): UnsignedLong = this.toUnsignedLong().plus(other)

    inline operator fun minus(other: UnsignedByte): UnsignedInt = this.toUnsignedInt().minus(other.toUnsignedInt())

    inline operator fun minus(other: UnsignedShort): UnsignedInt = this.toUnsignedInt().minus(other.toUnsignedInt())

    inline operator fun minus(other: UnsignedInt): UnsignedInt = this.toUnsignedInt().minus(other)

    inline operator fun minus(other: UnsignedLong): UnsignedLong = this.toUnsignedLong().minus(other)

    inline operator fun times(other: UnsignedByte): UnsignedInt = this.toUnsignedInt().times(other.toUnsignedInt())

    inline operator fun times(other: UnsignedShort): UnsignedInt = this.toUnsignedInt().times(other.toUnsignedInt())

    inline operator fun times(other: UnsignedInt): UnsignedInt = this.toUnsignedInt().times(other)

    inline operator fun times(other: UnsignedLong): UnsignedLong = this.toUnsignedLong().times(other)

    inline operator fun div(other: UnsignedByte): UnsignedInt = this.toUnsignedInt().div(other.toUnsignedInt())

    inline operator fun div(other: UnsignedShort): UnsignedInt = this.toUnsignedInt().div(other.toUnsignedInt())

    inline operator fun div(other: UnsignedInt): UnsignedInt = this.toUnsignedInt().div(other)

    inline operator fun div(other: UnsignedLong): UnsignedLong = this.toUnsignedLong().div(other)

    inline operator fun rem(other: UnsignedByte): UnsignedInt = this.toUnsignedInt().rem(other.toUnsignedInt())

    inline operator fun rem(other: UnsignedShort): UnsignedInt = this.toUnsignedInt().rem(other.toUnsignedInt())

    inline operator fun rem(other: UnsignedInt): UnsignedInt = this.toUnsignedInt().rem(other)

    inline operator fun rem(other: UnsignedLong): UnsignedLong = this.toUnsignedLong().rem(other)

    // 无符号数的向下取整除法与普通除法结果相同
    inline fun floorDiv(other: UnsignedByte): UnsignedInt = this.toUnsignedInt().div(other.toUnsignedInt())

    inline fun floorDiv(other: UnsignedShort): UnsignedInt = this.toUnsignedInt().div(other.toUnsignedInt())

    inline fun floorDiv(other: UnsignedInt): UnsignedInt = this.toUnsignedInt().div(other)

    inline fun floorDiv(other: UnsignedLong): UnsignedLong = this.toUnsignedLong().div(other)

    // 无符号数的取模与取余结果相同，结果类型与除数一致
    inline fun mod(other: UnsignedByte): UnsignedByte = this.toUnsignedInt().rem(other.toUnsignedInt()).toUnsignedByte()

    /**
     * The remainder is always below the divisor, so narrowing to the divisor's type loses nothing;
     * 250 mod 7 gives 5 as an UnsignedShort when the divisor is an UnsignedShort.
     */
    inline fun mod(other: UnsignedShort): UnsignedShort = this.toUnsignedInt().rem(other.toUnsignedInt()).toUnsignedShort()

    inline fun mod(other: UnsignedInt): UnsignedInt = this.toUnsignedInt().rem(other)

    inline fun mod(other: UnsignedLong): UnsignedLong = this.toUnsignedLong().rem(other)

    /**
     * Works on the raw byte and wraps: 255 (data -1) goes to data 0, read as 0, and 127 goes to
     * data -128, read as 128.
     */
    inline operator fun inc(): UnsignedByte = UnsignedByte(data.inc())

    inline operator fun dec(): UnsignedByte = UnsignedByte(data.dec())

    /**
     * The range holds the widened values, so its bounds run from 0 to 255.
     */
    inline operator fun rangeTo(other: UnsignedByte): UnsignedIntRange = UnsignedIntRange(this.toUnsignedInt(), other.toUnsignedInt())

    /**
     * Bitwise results do not depend on the sign reading, so they use the raw bits without
     * widening.
     */
    inline infix fun and(other: UnsignedByte): UnsignedByte = UnsignedByte(this.data and other.data)

    inline infix fun or(other: UnsignedByte): UnsignedByte = UnsignedByte(this.data or other.data)

    inline infix fun xor(other: UnsignedByte): UnsignedByte = UnsignedByte(this.data xor other.data)

    inline fun inv(): UnsignedByte = UnsignedByte(data.inv())

    /**
     * Hands back the raw bits unchanged, so a value of 255 comes out as -1.
     */
    inline fun toByte(): Byte = data

    inline fun toShort(): Short = data.toShort() and 0xFF

    /**
     * The mask removes sign extension: data -56 (bits 0xC8) widens to -56, and masking gives 200.
     */
    inline fun toInt(): Int = data.toInt() and 0xFF

    inline fun toLong(): Long = data.toLong() and 0xFF

    inline fun toUnsignedByte(): UnsignedByte = this

    inline fun toUnsignedShort(): UnsignedShort = UnsignedShort(data.toShort() and 0xFF)

    inline fun toUnsignedInt(): UnsignedInt = UnsignedInt(data.toInt() and 0xFF)

    inline fun toUnsignedLong(): UnsignedLong = UnsignedLong(data.toLong() and 0xFF)

    inline fun toFloat(): Float = this.toInt().toFloat()

    inline fun toDouble(): Double = this.toInt().toDouble()

    companion object {
        const val MIN_VALUE: Byte = 0
        // Holds the bits 0xFF, which read as 255 through toInt.
        const val MAX_VALUE: Byte = -1
        const val SIZE_BYTES: Int = 1
        const val SIZE_BITS: Int = 8
    }

    /**
     * Prints the 0 to 255 reading, not the signed byte.
     */
    override fun toString(): String = toInt().toString()
}

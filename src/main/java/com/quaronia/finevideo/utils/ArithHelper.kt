package com.quaronia.finevideo.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact decimal arithmetic for sizes and scales, and number formatting. */
object ArithHelper {

    /** How [formatNumber] writes large numbers. */
    enum class NumericFormatTypeEnum {
        CHINESE
    }

    private const val DEFAULT_SCALE = 10

    private fun decimal(value: Number): BigDecimal = BigDecimal(value.toString())

    fun mul(a: Number, b: Number): Float = decimal(a).multiply(decimal(b)).toFloat()
    fun multiply(a: Number, b: Number): Float = mul(a, b)

    /** [a] divided by [b], rounded half up to [scale] decimals. */
    fun div(a: Number, b: Number, scale: Int = DEFAULT_SCALE): Float =
        decimal(a).divide(decimal(b), scale, RoundingMode.HALF_UP).toFloat()

    fun divide(a: Number, b: Number, scale: Int = DEFAULT_SCALE): Double =
        decimal(a).divide(decimal(b), scale, RoundingMode.HALF_UP).toDouble()

    fun ratio(a: Int, b: Int): Float = div(a, b)

    /** [value] in two hex digits. */
    fun toHex(value: Int): String = String.format("%02X", value and 0xFF)

    /** [count] as text; in CHINESE, ten thousands and hundred millions with their units, to one decimal. */
    fun formatNumber(count: Number, type: NumericFormatTypeEnum): String {
        val value = decimal(count)
        return when {
            value >= BigDecimal(100_000_000) -> unit(value, 100_000_000, "亿")
            value >= BigDecimal(10_000) -> unit(value, 10_000, "万")
            else -> value.toPlainString()
        }
    }

    private fun unit(value: BigDecimal, size: Int, name: String): String =
        value.divide(BigDecimal(size), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + name
}

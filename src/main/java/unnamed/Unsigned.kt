/*
 * Conversions to ULong. Integer types widen to Long with sign extension and keep those bits, so
 * (-1).toULong() is ULong.MAX_VALUE. Float and Double go through doubleToULong.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.5")
public inline fun Int.toULong(): ULong =
    ULong(this.toLong())
@SinceKotlin("1.5")
public inline fun Short.toULong(): ULong =
    ULong(this.toLong())
@SinceKotlin("1.5")
public inline fun Float.toULong(): ULong =
    kotlin.doubleToULong(this.toDouble())
@SinceKotlin("1.5")
public inline fun Double.toULong(): ULong =
    kotlin.doubleToULong(this)
@SinceKotlin("1.5")
public inline fun Long.toULong(): ULong =
    ULong(this)
@SinceKotlin("1.5")
public inline fun Byte.toULong(): ULong =
    ULong(this.toLong())

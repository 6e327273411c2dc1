/*
 * Gives each primitive type a published function with a fixed JVM name that returns its java.lang
 * wrapper. The suppressions allow naming mapped platform classes and their deprecated
 * constructors.
 */
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")

package unnamed

// Boxes primitive values into their Java wrapper objects.

@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxBoolean")
internal fun boxBoolean(primitive: Boolean): java.lang.Boolean = java.lang.Boolean.valueOf(primitive) as java.lang.Boolean

/**
 * The constructor allocates a new object per call, so two equal boxes are never ===; Boolean and
 * Byte go through valueOf and share cached instances instead.
 */
@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxInt")
internal fun boxInt(primitive: Int): java.lang.Integer = java.lang.Integer(primitive)

@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxLong")
internal fun boxLong(primitive: Long): java.lang.Long = java.lang.Long(primitive)

@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxByte")
internal fun boxByte(primitive: Byte): java.lang.Byte = java.lang.Byte.valueOf(primitive) as java.lang.Byte

@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxShort")
internal fun boxShort(primitive: Short): java.lang.Short = java.lang.Short(primitive)

@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxChar")
internal fun boxChar(primitive: Char): java.lang.Character = java.lang.Character(primitive)

@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxFloat")
internal fun boxFloat(primitive: Float): java.lang.Float = java.lang.Float(primitive)

@PublishedApi
@SinceKotlin("1.3")
@JvmName("boxDouble")
internal fun boxDouble(primitive: Double): java.lang.Double = java.lang.Double(primitive)

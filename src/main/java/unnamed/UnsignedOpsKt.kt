/*
 * Inline-only public wrappers that forward unsigned Int and Long division and remainder to the
 * standard library's internal helpers; the file-level suppression is what lets this code reach
 * them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

/**
 * Operands are treated as unsigned: uintDivide(4294967295u, 2u) gives 2147483647u, whereas signed
 * -1 / 2 would give 0.
 */
@kotlin.SinceKotlin(version = "1.5")
@kotlin.WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
@InlineOnly
public inline fun uintDivide(a: kotlin.UInt, b: kotlin.UInt): kotlin.UInt {
    return kotlin.uintDivide(a, b)
}

@kotlin.SinceKotlin(version = "1.5")
@kotlin.WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
@InlineOnly
public inline fun uintRemainder(a: kotlin.UInt, b: kotlin.UInt): kotlin.UInt {
    return kotlin.uintRemainder(a, b)
}

@kotlin.SinceKotlin(version = "1.5")
@kotlin.WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
@InlineOnly
public inline fun ulongDivide(a: kotlin.ULong, b: kotlin.ULong): kotlin.ULong {
    return kotlin.ulongDivide(a, b)
}

/**
 * ulongRemainder(ULong.MAX_VALUE, 10u) gives 5, since 18446744073709551615 mod 10 is 5.
 */
@kotlin.SinceKotlin(version = "1.5")
@kotlin.WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
@InlineOnly
public inline fun ulongRemainder(a: kotlin.ULong, b: kotlin.ULong): kotlin.ULong {
    return kotlin.ulongRemainder(a, b)
}

/*
 * Thin extension wrappers that hand sorting, shuffling and filling of a MutableList to
 * java.util.Collections; the Suppress annotation permits use of kotlin.internal.InlineOnly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Comparator

import kotlin.DeprecationLevel
import kotlin.NotImplementedError
import kotlin.ReplaceWith
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin(version = "1.2")
@InlineOnly
public inline fun <T> MutableList<T>.fillList(value: T): Unit {
    // Overwrites every element in place; the size stays the same, and an empty list is left
    // unchanged.
    java.util.Collections.fill(this, value)
}

public fun <T : Comparable<T>> MutableList<T>.sortNatural(): Unit {
    // A list of size 0 or 1 is already sorted, so the call is skipped; Collections.sort is stable
    // and keeps equal elements in their order.
    if (size > 1) java.util.Collections.sort(this)
}

public fun <T> MutableList<T>.sortWithComparator(comparator: Comparator<in T>): Unit {
    if (size > 1) java.util.Collections.sort(this, comparator)
}

@Deprecated(
    "Use sortWith(Comparator(comparison)) instead.",
    ReplaceWith("this.sortWith(Comparator(comparison))"),
    level = DeprecationLevel.ERROR
)
@kotlin.internal.InlineOnly
public inline fun <T> MutableList<T>.sortWithComparison(comparison: (T, T) -> Int): Unit {
    // DeprecationLevel.ERROR turns any call into a compile error.
    throw NotImplementedError()
}

@Deprecated(
    "Use sortWith(comparator) instead.",
    ReplaceWith("this.sortWith(comparator)"),
    level = DeprecationLevel.ERROR
)
@kotlin.internal.InlineOnly
public inline fun <T> MutableList<T>.sortWithDeprecated(comparator: Comparator<in T>): Unit = throw NotImplementedError()

@SinceKotlin(version = "1.2")
@kotlin.internal.InlineOnly
public inline fun <T> MutableList<T>.shuffleInPlace(): Unit {
    java.util.Collections.shuffle(this)
}

@SinceKotlin(version = "1.2")
@kotlin.internal.InlineOnly
public inline fun <T> MutableList<T>.shuffleWithRandom(random: java.util.Random): Unit {
    java.util.Collections.shuffle(this, random)
}

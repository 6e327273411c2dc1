@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * Calls the specified function [block] with `this` value as its argument and returns `this` value.
 */
@kotlin.internal.InlineOnly
public inline fun <T> T.also(block: (T) -> Unit): T { block(this); return this }



/**
 * Executes the given [action] [times] times, passing the zero-based index of each iteration.
 */
@kotlin.internal.InlineOnly
public inline fun repeat(times: Int, action: (Int) -> Unit) {
    for (index in 0 until times) {
        action(index)
    }
}

/**
 * Calls the specified function [block] with `this` value as its receiver and returns `this` value.
 */
@SinceKotlin("1.1")
@kotlin.internal.InlineOnly
public inline fun <T> T.apply(block: T.() -> Unit): T { block(); return this }


/**
 * Returns `this` value if it satisfies the given [predicate] or `null`, if it doesn't.
 */
@SinceKotlin("1.1")
@kotlin.internal.InlineOnly
public inline fun <T> T.takeIf(predicate: (T) -> Boolean): T? {
    return if (predicate(this)) this else null
}


/**
 * Always throws [NotImplementedError] stating that operation is not implemented.
 */
@Suppress("NOTHING_TO_INLINE")
@kotlin.internal.InlineOnly
public inline fun TODO(): Nothing = throw NotImplementedError()

/**
 * Always throws [NotImplementedError] stating that operation is not implemented, with the given [reason].
 */
@Suppress("NOTHING_TO_INLINE")
@kotlin.internal.InlineOnly
public inline fun TODO(reason: String): Nothing = throw NotImplementedError("An operation is not implemented: $reason")

/**
 * Calls the specified function [block] with the given [receiver] as its receiver and returns its result.
 */
@kotlin.internal.InlineOnly
public inline fun <T, R> with(receiver: T, block: T.() -> R): R = receiver.block()


/**
 * Returns `this` value if it does _not_ satisfy the given [predicate] or `null`, if it does.
 */
@SinceKotlin("1.1")
@kotlin.internal.InlineOnly
public inline fun <T> T.takeUnless(predicate: (T) -> Boolean): T? {
    return if (!predicate(this)) this else null
}
@kotlin.internal.InlineOnly
public inline fun <T, R> T.run(block: T.() -> R): R {
    return block()
}
/**
 * Calls the specified function [block] with `this` value as its argument and returns its result.
 */
@kotlin.internal.InlineOnly
public inline fun <T, R> T.let(block: (T) -> R): R {
    return block(this)
}

@kotlin.internal.InlineOnly
public inline fun <R> run(block: () -> R): R {
    return block()
}

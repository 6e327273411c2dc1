package unnamed

import kotlin.Function as BaseFunction

/**
 * Function-like interface that maps an input to an output.
 * @param P1 Input type
 * @param R Output type
 */
interface Transformer<P1, R> : BaseFunction<R> {
    /**
     * Transforms an input instance to an output
     * @param input The input instance
     * @return The output result
     */
    operator fun invoke(input: P1): R
}

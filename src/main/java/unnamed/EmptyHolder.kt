/*
 * Holds a function that does nothing and returns Unit.
 */
package unnamed

internal object EmptyHolder {
    fun doNothing() = Unit
}

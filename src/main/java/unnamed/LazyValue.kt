/*
 * Read-only contract exposing a value and a flag saying whether it is initialized.
 */
package unnamed

interface LazyValue<T> {
    val value: T
    val isInitialized: Boolean
}

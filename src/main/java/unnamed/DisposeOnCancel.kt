/*
 * Cancellation handler that disposes the wrapped handle whenever invoked, whatever the cause.
 */
package unnamed

private class DisposeOnCancel(
    val handle: DisposableHandle
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}

/*
 * Coroutine that blocks the thread that created it until it completes, running that thread's event
 * loop meanwhile; joinBlocking parks between events and unparkOnCompletion wakes that thread.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

private class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        timeSource?.registerTimeLoopThread()
        try {
            eventLoop?.incrementUseCount()
            try {
                // Each pass checks for interruption (cancelling, then throwing), runs one event,
                // then parks for the returned delay, or without limit when there is no event loop.
                while (true) {
                    if (Thread.interrupted()) throw InterruptedException().also { cancelInternal(it) }
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // completion is checked before parking
                    if (isCompleted) break
                    // A completion finished on this thread during processNextEvent sends no
                    // unpark, so parking before the check above could wait indefinitely.
                    timeSource?.parkNanos(this, parkNanos) ?: LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeSource?.unregisterTimeLoopThread()
        }
        // now return result
        val state = this.state.unboxState()
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }

    override fun unparkOnCompletion(state: Any?) {
        // Unpark waiting thread
        val thread = blockedThread
        if (Thread.currentThread() != thread) timeSource?.unpark(thread) ?: LockSupport.unpark(thread)
    }
}

/*
 * Wraps a handler so it runs at most once, however often or from however many threads invoke is
 * called, using an atomic field updater over a volatile int.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(
    @JvmField val handler: Function1<Throwable?, Unit>
) : CancelHandler() {
    @Volatile
    private var _invoked = 0 // 0 - not invoked yet, 1 - invoked

    override fun invoke(cause: Throwable?) {
        // Only the caller that moves the field from 0 to 1 runs the handler; later causes are
        // dropped.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    companion object {
        @JvmField
        val INVOKED_UPDATER: AtomicIntegerFieldUpdater<InvokeOnceHandler> = AtomicIntegerFieldUpdater.newUpdater(
            InvokeOnceHandler::class.java, "_invoked"
        )
    }
}

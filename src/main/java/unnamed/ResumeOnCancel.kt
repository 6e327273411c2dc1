/*
 * A cancel handler that cancels its continuation with
 * continuation.cancellationCauseFor(parentJob()), ignoring the cause it receives.
 */
package unnamed

import kotlin.jvm.JvmField

class ResumeOnCancel(
    child: CancellableContinuation<*>
) : CancelHandler() {
    @JvmField val continuation: CancellableContinuation<*>

    init {
        this.continuation = child
    }

    override fun onCancel(cause: Throwable?) {
        continuation.cancelWithCause(continuation.cancellationCauseFor(parentJob()))
    }

    override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }
}

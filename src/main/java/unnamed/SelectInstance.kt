package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * The `select` instance that select clauses register with.
 */
@InternalCoroutinesApi
public interface SelectInstance<in R> {
    /**
     * The continuation that receives the result of this `select`.
     */
    public val completion: Continuation<R>

    /**
     * Clauses can check this before registering so they skip a select that has already completed.
     */
    public val isSelected: Boolean

    public val isCancelled: Boolean

    /**
     * Disposes the specified [handle] when `select` is complete.
     */
    public fun disposeOnSelect(handle: DisposableHandle)

    /**
     * The result is typed Any?, so callers must check what kind of value came back.
     */
    public fun performAtomicTrySelect(desc: AtomicDesc): Any?

    public fun tryAtomicSelect(otherOp: LockFreeLinkedListNode.PrepareOp?): Any?

    public fun resumeSelectCancellableWithException(exception: Throwable)
}

/*
 * Keeps a single-waiter suspend and resume slot that is claimed per StateFlowImpl through tryLock
 * and freed through releaseAndGetWaiters. While the slot is claimed, _state is none, pending or a
 * suspended CancellableWaiter. unlock either leaves a pending mark or resumes the stored waiter.
 * lock suspends only while the state is none and otherwise resumes at once. tryMarkLocked clears
 * the mark.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlowImpl

internal class MutexImpl() : PoolSlot<StateFlowImpl<*>>() {
    companion object {
        @JvmField
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(MutexImpl::class.java, Any::class.java, "_state")
    }

    @JvmField
    @Volatile
    var _state: Any? = null

    suspend fun lock() {
        suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val cont = CancellableWaiter<Unit>(uCont.intercepted(), 1)
            cont.setupCancellation()
            // a pending mark is already set: resume right away instead of waiting
            if (!stateUpdater.compareAndSet(this, SlotState.none(), cont)) {
                cont.resume(Unit)
            }
            cont.takeResult()
        }
    }

    // clears the pending mark and reports whether one was set
    fun tryMarkLocked(): Boolean {
        // Requires a claimed slot: on null the state is still set to none before !! throws.
        val previous = stateUpdater.getAndSet(this, SlotState.none())!!
        return previous === SlotState.pending()
    }


    fun unlock() {
        while (true) { // lock-free loop on state
            val curState = _state ?: return // atomic read
            when {
                // Marks don't count, so two unlocks before a lock leave one pending mark.
                curState === SlotState.pending() -> return
                curState === SlotState.none() -> {
                    // Example: unlock then lock moves none to pending, and lock's compare-and-set
                    // then fails, so it resumes at once. A failed set here loops and re-reads.
                    if (stateUpdater.compareAndSet(this, curState, SlotState.pending())) {
                        return
                    }
                }
                else -> {
                    // a suspended waiter is stored: clear it and resume it
                    if (stateUpdater.compareAndSet(this, curState, SlotState.none())) {
                        @Suppress("UNCHECKED_CAST")
                        val waiter = curState as CancellableWaiter<Unit>
                        waiter.resume(Unit)
                        return
                    }
                }
            }
        }
    }



    override fun tryLock(flow: StateFlowImpl<*>): Boolean {
        return if (_state != null) false
        else {
            _state = SlotState.none()
            true
        }

    }

    override fun releaseAndGetWaiters(flow: StateFlowImpl<*>): Array<Continuation<Unit>> {

        _state = null

        return PoolSlotDefaults.EMPTY_RESUMES
    }
}

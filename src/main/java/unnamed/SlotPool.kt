package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Thread-safe object pool where slots can be acquired and released as necessary.
 * The pool will never be depleted and will grow if necessary to support the number of acquired slots.
 */
abstract class SlotPool<S : PoolSlot<*>> {
    var slots: Array<S?>? = null
        private set
    private var cursor: Int = 0
    private var counter: SlotCounter? = null
    var inUseCount: Int = 0
        private set
    val countFlow: ReadOnlyFlow<Int>
        get() {
            return synchronized(this) {
                this.counter ?: SlotCounter(inUseCount).also { counter = it }
            }
        }

    abstract fun newSlotArray(size: Int): Array<S?>

    /**
     * Acquire the next available [PoolSlot] instance from the [SlotPool].
     */
    fun acquire(): S {
        val slot: S
        val counter: SlotCounter?
        synchronized(this) {
            val current = this.slots
            val slots1: Array<S?> = if (current == null) {
                newSlotArray(2).also { this.slots = it }
            } else if (inUseCount >= current.size) {
                current.copyOf(current.size * 2).also { this.slots = it }
            } else {
                current
            }
            var i = cursor
            var candidate: S
            // search circularly from the cursor for a slot that can be taken
            do {
                candidate = slots1[i] ?: newSlot().also { slots1[i] = it }
                ++i
                if (i >= slots1.size) {
                    i = 0
                }
            } while (!candidate.tryAcquire(this))
            this.cursor = i
            inUseCount += 1
            counter = this.counter
            slot = candidate
        }
        counter?.add(1)
        return slot
    }

    // Visits every allocated slot, if any slot is in use
    inline fun forEachSlot(action: (S) -> Unit) {
        if (this.inUseCount == 0) return
        this.slots?.let {
            for (slot in it) {
                slot?.let(action)
            }
        }
    }

    /**
     * Release [PoolSlot].
     */
    fun release(slot: S) {
        val counter: SlotCounter?
        val continuations: Array<Continuation<Unit>?>
        synchronized(this) {
            inUseCount -= 1
            counter = this.counter
            if (inUseCount == 0) {
                cursor = 0
            }
            continuations = slot.takeContinuations(this)
        }
        for (continuation in continuations) {
            continuation?.resume(Unit)
        }
        counter?.add(-1)
    }

    /**
     * Creates a new, empty [PoolSlot] instance.
     */
    abstract fun newSlot(): S
}

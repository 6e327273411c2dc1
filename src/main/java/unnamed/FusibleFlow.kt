package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

/**
 * Strategy for fusing a [Flow] with adjacent operators.
 */
@InternalCoroutinesApi
public interface FusibleFlow<T> : Flow<T> {
    /**
     * Returns a flow that merges this flow's settings with the given context, capacity and
     * overflow policy. The defaults request no change.
     */
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        // -3: no explicit capacity requested
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T>
}

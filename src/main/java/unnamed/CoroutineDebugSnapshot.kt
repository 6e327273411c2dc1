/*
 * Reads each debug field of a DebugCoroutineInfoImpl exactly once, at construction, and keeps the
 * results as read-only properties next to the given context. The file-level Suppress lets this
 * code reach that internal kotlinx.coroutines class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame as CoroutineFrame

import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

/**
 * Snapshot of the debug state taken from a [DebugCoroutineInfoImpl].
 */
@PublishedApi
internal class CoroutineDebugSnapshot(
    source: DebugCoroutineInfoImpl,
    public val context: CoroutineContext
) {
    public val creationStackBottom: CoroutineFrame? = source.creationStackBottom
    public val sequenceNumber: Long = source.sequenceNumber
    public val creationStackTrace: List<StackTraceElement> = source.creationStackTrace
    public val state: String = source.state
    public val lastObservedThread: Thread? = source.lastObservedThread
    public val lastObservedFrame: CoroutineFrame? = source.lastObservedFrame
    /**
     * Pins the Java getter name to lastObservedStackTrace rather than getLastObservedStackTrace.
     */
    @get:JvmName("lastObservedStackTrace")
    public val lastObservedStackTrace: List<StackTraceElement> = source.lastObservedStackTrace()
}

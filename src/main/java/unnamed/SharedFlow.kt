/*
 * Extends Flow with replayCache, a list of values kept for replay alongside collection.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface SharedFlow<out T> : Flow<T> {
    val replayCache: List<T>
    
    override suspend fun collect(collector: FlowCollector<T>)
}

/*
 * Blocking work such as requests goes to Dispatchers.IO and CPU work to Dispatchers.Default; io
 * and requestDispatcher return the same dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where view models run their work. AppDispatchers and CoroutineDispatchers are other names for it. */
object DispatcherProvider {
    fun io(): CoroutineDispatcher = Dispatchers.IO
    fun requestDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun background(): CoroutineDispatcher = Dispatchers.Default
}

typealias AppDispatchers = DispatcherProvider
typealias CoroutineDispatchers = DispatcherProvider

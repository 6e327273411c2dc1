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

/** The I/O dispatcher under its short name, as `wn0.Dh4sd()`. */
object wn0 {
    fun Dh4sd(): CoroutineDispatcher = DispatcherProvider.io()
}

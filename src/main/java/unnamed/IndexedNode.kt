package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Implementers have to opt in to InternalCoroutinesApi.
 */
@InternalCoroutinesApi
interface IndexedNode {
    var index: Int
    var next: IndexedHeap<*>?
}

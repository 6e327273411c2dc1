/*
 * Declares a mutable Int index and a nullable ThreadSafeHeap reference for implementers.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.ThreadSafeHeap as IndexedHeap

@InternalCoroutinesApi
interface IndexedNode {
    var index: Int
    var next: IndexedHeap<*>?
}

/*
 * A coroutine context element that is its own key, so it is stored under itself.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object EmptyContext : CoroutineContext.Element, CoroutineContext.Key<EmptyContext> {
    override val key: CoroutineContext.Key<*>
        get() = this
}

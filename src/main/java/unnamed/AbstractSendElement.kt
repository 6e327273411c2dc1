/*
 * Base for lock-free list nodes that offer an element, with a default offerResult and no
 * undelivered-element handler unless a subclass overrides it.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class AbstractSendElement<E> : LockFreeLinkedListNode(), OfferTarget<E> {
    override val offerResult get() = ChannelSymbols.DEFAULT_OFFER_RESULT
    open fun getOnUndeliveredElement(value: E): ((Throwable) -> Unit)? = null
    abstract fun completeResumeSend(closed: ClosedState<*>)
}

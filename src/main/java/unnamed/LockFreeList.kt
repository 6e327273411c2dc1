/*
 * List head that always reports itself active and can render its handler nodes as text for
 * debugging.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

class LockFreeList : LinkedListHead(), ListState {
    override val isActive: kotlin.Boolean
        get() = true
    
    public fun describeList(state: kotlin.String): kotlin.String = buildString {
        append("List{")
        append(state)
        append("}[")
        var first = true
        // Starts from the node CV5() returns and steps with sNk() until it comes back to this
        // head. Nodes that aren't handlers are passed over, so state New with two handlers gives
        // List{New}[h1, h2].
        var node = CV5() as LockFreeLinkedListNode
        while (node != this@LockFreeList) {
            if (node is HandlerNode) {
                if (first) {
                    first = false
                } else {
                    append(", ")
                }
                append(node)
            }
            node = node.sNk()
        }
        append("]")
    }
    
    override fun self(): LockFreeList {
        return this
    }
    
    public override fun toString(): kotlin.String {
        return super.toString()
    }
}

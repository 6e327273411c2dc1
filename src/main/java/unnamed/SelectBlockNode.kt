/*
 * Handler node that, when invoked or cancelled, starts block with the select's completion only if
 * trySelect claims the select first.
 */
package unnamed

class SelectBlockNode<R>(@JvmField val selectInstance: SelectOperation<R>, @JvmField val block: suspend () -> R) : HandlerNode() {
    public override fun invoke(p1: kotlin.Throwable?) {
        onCancellation(p1)
    }

    public override fun onCancellation(cause: kotlin.Throwable?) {
        if (selectInstance.trySelect()) {
            CoroutineStarter.startCancellable(block, selectInstance.completion)
        }
    }
}

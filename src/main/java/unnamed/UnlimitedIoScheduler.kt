/*
 * Sends every coroutine block to the shared DefaultScheduler tagged as BlockingContext, with no
 * parallelism limit of its own; the file-level Suppress lets it reach these internal
 * kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.scheduling.BlockingContext
import kotlinx.coroutines.scheduling.DefaultScheduler

object UnlimitedIoScheduler : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.dispatchWithContext(block, BlockingContext, false)
    }

    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        // The last argument is the tail-dispatch flag, which is true only on this yield path.
        DefaultScheduler.dispatchWithContext(block, BlockingContext, true)
    }
}

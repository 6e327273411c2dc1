/*
 * Starts the block with a BlockingContinuation as its completion, then blocks in its await.
 */
package unnamed

@SinceKotlin("1.3")
@Throws(InterruptedException::class)
public fun runBlocking(block: suspend () -> Unit) {
	val completion = BlockingContinuation()
	CoroutineStarter.startCoroutine(block, completion)
	completion.await()
}

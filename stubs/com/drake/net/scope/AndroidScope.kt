// Stand-in for Drake Net (not served): a coroutine scope whose errors go to catch and whose end goes
// to finally, both on the main thread; cancelled with its parent job (e.g. a ViewModel's).
package com.drake.net.scope

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class AndroidScope(parent: Job? = null, private val dispatcher: CoroutineDispatcher = Dispatchers.Main) : CoroutineScope {
    private var onCatch: (AndroidScope.(Throwable) -> Unit)? = null
    private var onFinally: (AndroidScope.(Throwable?) -> Unit)? = null
    private val main = Handler(Looper.getMainLooper())

    // catch and finally may be set from another thread after the scope has already run (a scope started
    // inside another one's background work), so its error and its end are kept until they can be handed on.
    private val lock = Any()
    private var error: Throwable? = null
    private var ended = false
    private var endCause: Throwable? = null
    private var finallyDone = false

    private val handler = CoroutineExceptionHandler { _, e ->
        main.post {
            synchronized(lock) { error = e; if (onCatch == null) e.printStackTrace() }
            deliver()
        }
    }

    override val coroutineContext: CoroutineContext = SupervisorJob(parent) + dispatcher + handler

    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        val job = (this as CoroutineScope).launch(block = block)
        job.invokeOnCompletion { e ->
            main.post {
                synchronized(lock) { ended = true; endCause = e?.takeUnless { it is CancellationException } }
                deliver()
            }
        }
        return this
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        synchronized(lock) { onCatch = block }
        main.post { deliver() }
        return this
    }

    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope {
        synchronized(lock) { onFinally = block }
        main.post { deliver() }
        return this
    }

    /** On the main thread: the error to catch, then the end to finally, each once it is known and set. */
    private fun deliver() {
        val caught = synchronized(lock) { onCatch?.let { c -> error?.let { e -> error = null; c to e } } }
        caught?.let { (c, e) -> c(this, e) }
        val end = synchronized(lock) { if (ended && !finallyDone && onFinally != null) onFinally.also { finallyDone = true } else null }
        end?.invoke(this, endCause)
    }

    fun cancel() {
        (this as CoroutineScope).cancel()
    }
}

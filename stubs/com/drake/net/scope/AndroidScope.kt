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

    private val handler = CoroutineExceptionHandler { _, e -> main.post { onCatch?.invoke(this, e) ?: e.printStackTrace() } }

    override val coroutineContext: CoroutineContext = SupervisorJob(parent) + dispatcher + handler

    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        val job = (this as CoroutineScope).launch(block = block)
        job.invokeOnCompletion { e -> main.post { onFinally?.invoke(this, e?.takeUnless { it is CancellationException }) } }
        return this
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        onCatch = block
        return this
    }

    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope {
        onFinally = block
        return this
    }

    fun cancel() {
        (this as CoroutineScope).cancel()
    }
}

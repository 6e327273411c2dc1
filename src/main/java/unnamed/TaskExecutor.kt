/*
 * Hands background work to one shared cached thread pool and posts main-thread work through a
 * Handler on the main looper. The file also names coroutine and timer types and starts coroutines
 * through CoroutineLauncher.
 */
package unnamed

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Runs tasks in the background, or later on the main thread. */
object TaskExecutor {
    /**
     * A cached pool reuses idle threads and starts new ones as tasks arrive, so a task never
     * queues behind a busy thread.
     */
    private val background: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(task: Runnable) {
        background.execute(task)
    }

    @JvmStatic
    fun runInBackground(task: Runnable) = execute(task)

    /** Hands a finished job's callback (if any) to the main thread. */
    @JvmStatic
    fun callback(task: Runnable?) {
        // A null task is skipped. Otherwise the task is posted and runs later on the main thread,
        // never inline, even when called from that thread.
        task?.let { Handler(Looper.getMainLooper()).post(it) }
    }

    /** Runs [task] on the main thread after [delayMillis]. */
    fun postDelayed(task: () -> Unit, delayMillis: Long) {
        // The delay counts in milliseconds from now; 0 or less posts at once.
        Handler(Looper.getMainLooper()).postDelayed(task, delayMillis)
    }
}

/** A started coroutine. */
typealias CoroutineTask = Job

/** A task that runs later and can be called off. */
typealias DelayTask = TimerTask

/** A countdown that can be called off. */
typealias CountdownTask = CountDownTimer

/** Starts [block] in [scope], on [context] if given. */
object CoroutineLauncher {
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): CoroutineTask = scope.launch(context, block = block)
}

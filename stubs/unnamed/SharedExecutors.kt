/*
 * Stand-in: the two executors that ThreadPools (a first-commit file of unclear origin) holds and nothing
 * declares. DefaultExecutor runs each task on a shared pool; SerialExecutor runs its tasks one at a time,
 * in the order they came, on that pool.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DefaultExecutor : Executor {
    override fun execute(command: Runnable) = pool.execute(command)

    companion object {
        internal val pool = Executors.newCachedThreadPool()
    }
}

class SerialExecutor : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { DefaultExecutor.pool.execute(it) }
    }
}

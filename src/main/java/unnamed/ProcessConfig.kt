/*
 * Holds fixed timing, count, frame-rate and path constants in a companion object, with getters
 * that just return them; mode is the only mutable value and its meanings are not defined here.
 */
package unnamed

class ProcessConfig {

    companion object {

        val isDebugEnabled: Boolean
            get() = DEBUG


        val delayMs: Int
            get() = DELAY_MS;

        val retryDelayMs: Int
            get() = RETRY_DELAY_MS

        val maxCount: Int
            get() = MAX_COUNT
        val timeoutMs: Long
            get() = TIMEOUT_MS

        var mode = 1
        const val FPS: Int = 30
        const val DEBUG = false
        const val DELAY_MS: Int = 3000
        const val MAX_COUNT = 10
        const val TIMEOUT_MS: Long = 30000
        const val RETRY_DELAY_MS: Int = 3000
        const val PROCESS_PATH = "/storage/emulated/0/movies/process.mp4"
    }

}

/*
 * One-method callback that reports a job's outcome as true or false.
 */
package unnamed

/** Tells whether a job succeeded. */
interface ResultCallback {
    fun onResult(result: Boolean)
}

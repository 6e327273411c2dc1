/*
 * Holds one timestamp in memory only, starting at 0, so it resets with each process.
 */
package unnamed

/** When an ad was last shown (the splash records it). */
object AdShowRecord {
    private var lastShowTime = 0L

    fun setLastShowTime(time: Long) {
        lastShowTime = time
    }
}

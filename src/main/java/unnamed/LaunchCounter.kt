/*
 * Stores a launch count under one cache key: markFirstLaunch sets it to 1, addCount adds 1, and a
 * missing value reads as 0.
 */
package unnamed

/** Counts the app's starts after the first one was marked. */
object LaunchCounter {
    private const val COUNT_KEY = "launchCount"

    fun getCount(): Int = CacheManager.getInt(COUNT_KEY, 0)

    fun markFirstLaunch() {
        CacheManager.putInt(COUNT_KEY, 1)
    }

    fun addCount() {
        CacheManager.putInt(COUNT_KEY, getCount() + 1)
    }
}

package unnamed

/** A face photo kept on disk for making a video, and when it was taken. */
data class CacheFile(val path: String, val time: Long)

package unnamed

/** Picks the picture to show from a list of pictures and a single one. */
object PicUrlHelper {
    /** The first non-empty picture of [urls], else [url]. */
    @JvmStatic
    fun pickUrl(urls: List<String?>?, url: String?): String? = urls?.firstOrNull { !it.isNullOrEmpty() } ?: url
}

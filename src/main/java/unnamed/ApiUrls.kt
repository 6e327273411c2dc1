package unnamed

/** The app server's paths that pages compare their answers' tags with. */
object ApiUrls {
    @JvmStatic
    fun getConfigUrl(): String = ApiPaths.sysConfig
}

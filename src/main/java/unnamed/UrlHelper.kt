/*
 * join trims slashes where the parts meet, so exactly one remains between them.
 */
package unnamed

/** Builds URLs from their parts. */
object UrlHelper {
    /** [base] and [path] joined by one slash; null without a base. */
    @JvmStatic
    fun join(base: String?, path: String): String? {
        if (base == null) return null
        if (path.isEmpty()) return base
        // For example, "x/" and "/y" give "x/y", and an empty path returns base untouched.
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }
}

/*
 * Loads the kotlin.Metadata annotation class once and provides a shared lock.
 */
package unnamed

import java.lang.annotation.Annotation

internal object MetadataHolder {
    @JvmField
    val metadataClass =
        Class.forName("kotlin.Metadata") as Class<out Annotation>

    val lock = Any()
}

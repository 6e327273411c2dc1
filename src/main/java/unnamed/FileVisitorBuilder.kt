package unnamed

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import kotlin.SinceKotlin
import kotlin.io.path.ExperimentalPathApi

/**
 * A builder for constructing a file visitor.
 */
@SinceKotlin("1.7")
@ExperimentalPathApi
public interface FileVisitorBuilder {
    /**
     * Sets the [block] action to be used when a file visit fails.
     */
    public fun onVisitFileFailed(block: (file: Path, exception: IOException) -> FileVisitResult)

    /**
     * Sets the [block] action to be used before visiting a directory.
     */
    public fun onPreVisitDirectory(block: (dir: Path, attrs: BasicFileAttributes) -> FileVisitResult)

    /**
     * Sets the [block] action to be used after visiting a directory and all its entries.
     */
    public fun onPostVisitDirectory(block: (dir: Path, exception: IOException?) -> FileVisitResult)

    /**
     * Sets the [block] action to be used when visiting a non-directory file.
     */
    public fun onVisitFile(block: (file: Path, attrs: BasicFileAttributes) -> FileVisitResult)
}

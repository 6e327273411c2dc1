/*
 * Links a path and key to its parent node; children starts null.
 */
package unnamed

import java.nio.file.Path

internal class PathNode(
    val path: Path,
    val key: Any?,
    val parent: PathNode?
) {
    var children: Iterator<PathNode>? = null
}

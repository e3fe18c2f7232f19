/*
 * Wraps a path, resolving it to absolute form once at construction.
 */
package libraries.io

import java.nio.file.Path

class CommonFile(path: Path) {
    val absolutePath = path.toAbsolutePath()

    override fun toString(): String = absolutePath.toString()
}

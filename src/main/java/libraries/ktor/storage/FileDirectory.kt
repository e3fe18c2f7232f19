/*
 * Exposes a file-system path as directory info named by the path's last element.
 */
package libraries.ktor.storage

import java.nio.file.Path

import libraries.io.storage.DirectoryInfo

class FileDirectory(private val path: Path): DirectoryInfo {
    override val name: String
        get() {
            return path.fileName.toString()
        }
}

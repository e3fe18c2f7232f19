package libraries.io.content

import java.nio.file.CopyOption
import java.nio.file.Files
import java.nio.file.Path

/**
 * The file work of the content and blob classes: temporary files and copies.
 */
object FileOperations {
    /**
     * A new empty file in the default temporary-file directory.
     */
    fun createTempFile(): Path = Files.createTempFile("content", ".tmp")

    /**
     * Copies [source] to [target] with the given [options] and returns [target].
     */
    fun copy(source: Path, target: Path, vararg options: CopyOption): Path = Files.copy(source, target, *options)
}

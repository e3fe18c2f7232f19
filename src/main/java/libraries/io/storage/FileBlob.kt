/*
 * Exposes a file on disk as a Blob, taking its name from the file name and its length from the
 * file's size on disk. Reading content makes a fresh temporary copy, and that copy is always built
 * with the temporary flag set. The temporary flag, fixed at construction, decides which kind of
 * channel openChannel returns.
 */
package libraries.io.storage

import java.nio.channels.ReadableByteChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import libraries.io.channels.TemporaryFileReadableChannel
import libraries.io.channels.open
import libraries.io.content.FileOperations

public class FileBlob(
        private val filePath: Path,
        override val path: String,
        private val knownLength: Long? = null,
        override val contentType: String = "application/octet-stream",
        private val temporary: Boolean = false) : Blob {
    /**
     * A blob of the file at [filePath] stored under [path], whose file is deleted once its channel
     * is closed when [temp] is set.
     */
    constructor(filePath: Path, path: String, contentType: String, temp: Boolean) :
        this(filePath, path, null, contentType, temp)

    /**
     * Only the last path segment is used, so a file at /data/a/b.bin is named b.bin whatever the
     * storage path is.
     */
    override val name: String
        get() = filePath.fileName.toString()


    /**
     * The returned blob owns its own copy, so closing its channel affects that copy and not the
     * file behind this blob.
     */
    override val content: Blob get() {
        val filePathCopy = FileOperations.createTempFile()


        // REPLACE_EXISTING lets the copy overwrite anything already at the new temporary path
        // instead of failing.
        FileOperations.copy(filePath, filePathCopy, StandardCopyOption.REPLACE_EXISTING)
        return FileBlob(filePathCopy, path, knownLength, contentType, true)
    }

    /**
     * The size is read from disk on every access, so it follows later changes to the file.
     */
    override val length: Long
        get() = Files.size(filePath)

    override suspend fun openChannel(): ReadableByteChannel {
        return if(temporary) {
            TemporaryFileReadableChannel(filePath)
        } else {
            filePath.open()
        }
    }
}

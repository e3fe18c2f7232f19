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
        private val contentType: String = "application/octet-stream",
        private val temporary: Boolean = false) : Blob {
    override val mediaType: String
        get() = contentType

    override val name: String
        get() = filePath.fileName.toString()


    override fun getContent(): Blob {
        // The content is copied to a fresh temporary file, so later changes to the source file do
        // not affect the returned blob.
        val filePathCopy = FileOperations.createTempFile()


        FileOperations.copy(filePath, filePathCopy, StandardCopyOption.REPLACE_EXISTING)
        // The copy is marked temporary, so its channel is opened through
        // TemporaryFileReadableChannel.
        return FileBlob(filePathCopy, path, knownLength, contentType, true)
    }

    /**
     * Read from disk on each access, so knownLength is never used here.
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

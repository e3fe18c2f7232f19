package libraries.io.channels

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.file.Files
import java.nio.file.Path

class TemporaryFileReadableChannel(private val filePath: Path) : ReadableByteChannel {
    /**
     * The file is opened at construction, so a missing file fails here.
     */
    private val channel = filePath.open()

    // Closing also removes the temporary file.
    override fun close() {
        // The channel is closed before the file is deleted.
        channel.close()
        Files.deleteIfExists(filePath)
    }

    override fun isOpen(): Boolean = channel.isOpen

    override fun read(buffer: ByteBuffer?): Int {
        return channel.read(buffer)
    }
}

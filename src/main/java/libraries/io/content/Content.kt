/*
 * Represents a blob body either as an in-memory byte array or as a file on disk, each exposing its
 * bytes as a flow of buffers. File content is read lazily on each collection by memory-mapping
 * successive read-only segments of at most 10 MB, and close deletes the backing file. The
 * companion measures the file size first, so that size stays fixed for the content's lifetime.
 */
package libraries.io.content

import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.io.RandomAccessFile
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

sealed class Content : BlobBody {
    /**
     * The content as a flow of byte buffers, in order.
     */
    abstract val payload: Flow<ByteBuffer>

    class Bytes(val data: ByteArray, val size: Int) : Content() {
        // Only the first size bytes of data are emitted, as one buffer that wraps the same array
        // on every collection.
        override val payload: Flow<ByteBuffer> = flow { emit(ByteBuffer.wrap(data, 0, size)) }
    }

    class File(val path: Path, val size: Long) : Content() {
        override val payload: Flow<ByteBuffer> = flow {
            val raf = withContext(Dispatchers.IO) { RandomAccessFile(path.toFile(), "r") }
            try {
                val segmentSize = 10 * 1024L * 1024L // 10MB
                val offset = AtomicLong(0)
                while (true) {
                    val current = offset.getAndAdd(segmentSize)
                    // The offset is checked before mapping, so an empty file emits nothing. For
                    // example, a 25 MB size yields segments at offsets 0, 10 MB and 20 MB, and the
                    // last one is mapped with length 5 MB.
                    if (current >= size) break
                    val buffer = withContext(Dispatchers.IO) {
                        raf.channel.map(FileChannel.MapMode.READ_ONLY, current, min(segmentSize, size - current))
                    }
                    emit(buffer)
                }
            } finally {
                // The file handle is closed even when the collector stops early or throws.
                withContext(Dispatchers.IO) { raf.close() }
            }
        }

        suspend fun close() {
            // for windows
            withContext(Dispatchers.IO) {
                try {
                    Files.delete(path)
                } catch (e: FileSystemException) {
                    if (e.message?.contains("The process cannot access the file because it is being used by another process") == true) {
                        return@withContext
                    } else {
                        throw e
                    }
                }
            }
        }
    }

    companion object {
        suspend fun of(path: Path): File {
            val size = withContext(Dispatchers.IO) {
                Files.size(path)
            }
            return File(path, size)
        }
    }
}

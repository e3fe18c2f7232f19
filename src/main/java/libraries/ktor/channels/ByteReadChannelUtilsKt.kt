/*
 * Streams a ByteReadChannel into a file on the IO dispatcher through a 100 KB array, and returns
 * the number of bytes written.
 */
package libraries.ktor.channels

import io.ktor.utils.io.ByteReadChannel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ByteReadChannel.copyToFile(file: File): Long {
    return withContext(Dispatchers.IO) {
        var total = 0L
        val buffer = ByteArray(100 * 1024) // 100 KB

        // FileOutputStream truncates any existing file, and use closes the stream even if reading
        // throws.
        FileOutputStream(file).use { dst ->
            while (true) {
                val read = this@copyToFile.readAvailable(buffer, 0, buffer.size)

                if (read < 0) { // completed
                    break
                }
                if (read == 0) { // no data read this time
                    continue
                }

                dst.write(buffer, 0, read)
                total += read
            }
        }

        total
    }
}

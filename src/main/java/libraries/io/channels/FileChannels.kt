/*
 * Opens a path through RandomAccessFile in read mode, positioned at byte 0.
 */
package libraries.io.channels

import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.file.Path

fun Path.open(): FileChannel {
    return RandomAccessFile(toFile(), "r").channel.position(0)
}

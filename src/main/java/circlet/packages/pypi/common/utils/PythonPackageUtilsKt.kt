/*
 * Reads a blob's whole content into memory, returning null when reading throws
 * NoSuchElementException.
 */
package circlet.packages.pypi.common.utils

import libraries.io.storage.Blob
import libraries.ktor.channels.readBytes

suspend fun readBlobContent(blob: Blob): ByteArray? =
    try {
        readBytes(blob.getContent().openChannel())
    } catch (e: NoSuchElementException) {
        null
    }

/*
 * Reads a gzip-compressed tar source distribution from the blob, scanning every entry for one
 * whose last path segment is PKG-INFO, then parses those bytes as a MIME-style message into
 * package metadata. An archive with no such entry, or with more than one, is rejected with
 * IllegalArgumentException.
 */
package circlet.packages.pypi.common.utils

import circlet.packages.pypi.common.api.json.PythonJsonMetadataInfo
import libraries.io.storage.Blob
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.nio.channels.Channels

suspend fun extractSdistMetadata(blob: Blob): PythonJsonMetadataInfo {
    var metadataFound = false
    var metadata: ByteArray? = null

    val chan = blob.openChannel()
    val i = Channels.newInputStream(chan)
    val encoded = GzipCompressorInputStream(i)
    TarArchiveInputStream(encoded).use { decoded ->
        while (true) {
            val entry = decoded.nextEntry ?: break
            // The trailing slash is stripped first, so both pkg-1.0/PKG-INFO and PKG-INFO match.
            if (entry.name.removeSuffix("/").substringAfterLast("/") == "PKG-INFO") {
                if (metadataFound) throw IllegalArgumentException("Invalid wheel file: multiple metadata files found")
                metadata = decoded.readAllBytes()
                metadataFound = true
            }
        }
    }

    if (metadata == null) {
        throw IllegalArgumentException("Invalid sdist file: no metadata found")
    }

    return parseMetadata(metadata!!.toMimeMessage())
}

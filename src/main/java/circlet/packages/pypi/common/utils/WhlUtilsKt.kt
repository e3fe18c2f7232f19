/*
 * Reads a zip wheel archive from the blob, scanning every entry for its single metadata file, and
 * parses it as a MIME-style message into package metadata. A missing or duplicated match raises
 * IllegalArgumentException.
 */
package circlet.packages.pypi.common.utils

import circlet.packages.pypi.common.api.json.PythonJsonMetadataInfo
import libraries.io.storage.Blob
import java.nio.channels.Channels
import java.util.zip.ZipInputStream

suspend fun extractWhlMetadata(blob: Blob): PythonJsonMetadataInfo {
    var metadataFound = false
    var metadata: ByteArray? = null

    val chan = blob.openChannel()
    val i = Channels.newInputStream(chan)
    ZipInputStream(i).use { decoded ->
        while (true) {
            val entry = decoded.nextEntry ?: break
            // Matches METADATA whose parent path contains .dist-info, e.g.
            // pkg-1.0.dist-info/METADATA; a bare top-level METADATA does not match.
            if (entry.name.removeSuffix("/").substringBeforeLast("/")
                    .contains(".dist-info") && (entry.name.removeSuffix("/")
                    .substringAfterLast("/") == "METADATA")
            ) {
                if (metadataFound) throw IllegalArgumentException("Invalid wheel file: multiple metadata files found")
                metadata = decoded.readAllBytes()
                metadataFound = true
            }
        }
    }

    if (metadata == null) {
        throw IllegalArgumentException("Invalid wheel file: no metadata found")
    }

    return parseMetadata(metadata!!.toMimeMessage())
}

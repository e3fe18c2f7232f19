/*
 * Pulls the npm manifest out of a published tarball: the channel is buffered fully, gunzipped,
 * scanned as a tar stream, and the matching entry is parsed with the shared mapper from NpmUtils.
 */
package circlet.packages.npm.common.client

import circlet.packages.npm.api.manifest.NpmFullVersion
import com.fasterxml.jackson.module.kotlin.readValue
import libraries.ktor.channels.readBytes
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.io.ByteArrayInputStream
import java.nio.channels.ReadableByteChannel

/*
 * Reads package/package.json from the gzipped tarball and rejects packages marked as private.
 */
suspend fun getPublishManifest(tarball: ReadableByteChannel): NpmFullVersion {
    // The whole tarball is held in memory, so memory use grows with package size.
    val bytes = tarball.readBytes()
    val packageJson = TarArchiveInputStream(GzipCompressorInputStream(ByteArrayInputStream(bytes))).use { tarArchiveInputStream ->
        var entry: TarArchiveEntry?
        while (tarArchiveInputStream.nextTarEntry.also { entry = it } != null) {
            // Only the exact path package/package.json matches, so a manifest under another
            // top-level folder is not found.
            if (entry!!.name == "package/package.json") {
                // Reads only the current entry, since the tar stream stops at that entry's
                // recorded size.
                val data = tarArchiveInputStream.readAllBytes()
                val packageJson = String(data, Charsets.UTF_8)
                return@use packageJson
            }
        }
        return@use null
    }
    if (packageJson == null) throw IllegalArgumentException("Manifest not found")
    // A JSON literal null parses to null and gets the same error as a missing entry.
    val manifest = jacksonObjectMapper.readValue<NpmFullVersion?>(packageJson)
        ?: throw IllegalArgumentException("Manifest not found")
    val private = manifest.private
    // Only an explicit true rejects; a null or false field passes.
    if (private == true) throw IllegalArgumentException("This package has been marked as private Remove the 'private' field from the package.json to publish it.")
    return manifest
}

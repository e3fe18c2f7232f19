/*
 * Reads Maven repository metadata from a stored blob and turns the parsed Maven library object
 * into this project's own metadata model. The blob's content is streamed into the library's XML
 * reader. The conversion then copies each versioning field across.
 */
package circlet.packages.maven.common.utils

import circlet.packages.maven.common.model.MavenMetadata
import circlet.packages.maven.common.model.MavenSnapshot
import circlet.packages.maven.common.model.MavenSnapshotVersion
import circlet.packages.maven.common.model.MavenVersioning

import java.nio.channels.Channels
import java.nio.channels.ReadableByteChannel

import libraries.io.storage.Blob
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

import org.apache.maven.artifact.repository.metadata.io.xpp3.MetadataXpp3Reader

val logger: KLogger = KLoggers.logger {}

/**
 * Converts library metadata. A missing lastUpdated becomes an empty string, and missing
 * snapshotVersions become an empty list.
 */
fun org.apache.maven.artifact.repository.metadata.Metadata.toMavenMetadata(): MavenMetadata {
    with(this) {
        val mavenVersioning = MavenVersioning(
            this.versioning.lastUpdated ?: "",
            this.versioning.snapshot?.let { s ->
                MavenSnapshot(
                    s.timestamp,
                    s.buildNumber
                )
            },
            this.versioning.versions,
            this.versioning.latest,
            this.versioning.release,
            this.versioning.snapshotVersions.orEmpty()
                .map { p ->
                    MavenSnapshotVersion(
                        // an empty classifier means there is none
                        p.classifier.takeIf { it.isNotEmpty() },
                        p.extension,
                        p.version,
                        p.updated
                    )
                }
        )

        return MavenMetadata(this.groupId, this.artifactId, this.version, mavenVersioning)
    }
}

/**
 * The blob content is opened with use, so it is closed whether parsing succeeds or throws. Any
 * failure, including content that is not a ReadableByteChannel, surfaces as an
 * IllegalArgumentException that names the blob and carries the original cause.
 */
suspend fun parseMetadata(meta: Blob): MavenMetadata = meta.getContent().use {
    try {
        MetadataXpp3Reader().let { reader ->
            reader.read(Channels.newInputStream(it as ReadableByteChannel)).toMavenMetadata()
        }
    } catch (e: Exception) {
        "Failed to parse package metadata '${meta.name()}'".let { message ->
            if (logger.isErrorEnabled()) {
                logger.error(message, e)
            }
            throw IllegalArgumentException(message, e)
        }
    }
}

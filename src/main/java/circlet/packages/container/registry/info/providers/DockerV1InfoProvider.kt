/*
 * Extracts layer contents from a Docker schema 1 manifest and, when blob access is given, image
 * details. The manifest bytes are decoded, and the fsLayers blob digests become TAR content
 * entries. Each history entry's v1Compatibility JSON is then decoded in turn to gather OS
 * platforms, maintainers, the image configuration and one layer-history record per entry that has
 * a command. History entries are matched to layers by position, so entry idx uses fsLayers[idx].
 * Without a ContentProvider no sizes are fetched and details stay null.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.DeserializationUtils
import circlet.packages.container.registry.info.DigestContent
import circlet.packages.container.registry.info.LayerHistory
import circlet.packages.container.registry.info.ManifestConfiguration
import circlet.packages.container.registry.info.ManifestInfo
import circlet.packages.container.registry.info.OsPlatform
import circlet.packages.container.registry.info.config.ImageDetails
import circlet.packages.container.registry.info.providers.DockerUtils.buildImageDetails
import circlet.packages.container.registry.info.providers.DockerUtils.toManifestConfiguration
import circlet.packages.container.registry.model.Digest
import circlet.packages.container.registry.model.manifest.ContentFormat
import circlet.packages.container.registry.model.manifest.docker.schema1.Manifest as DockerV1Manifest
import circlet.packages.container.registry.model.manifest.docker.v1.Manifest as DockerV1Manifest1
import java.time.ZonedDateTime

class DockerV1InfoProvider : ManifestInfoProvider {

    override suspend fun getManifestInfo(manifestBS: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {

        // If decoding yields null, the whole result is null.
        val v1Manifest = DeserializationUtils.decodeBytes<DockerV1Manifest>(manifestBS)
            ?: return null

        val digestToSize: Map<Digest, Long>
        val details: ImageDetails?

        val digests = v1Manifest.fsLayers.map { it.blobSum }.toSet()

        if (contentProvider == null) {
            digestToSize = emptyMap()
            details = null
        } else {
            // Sizes are looked up once for the deduplicated digest set; a digest missing from the
            // returned map later gets a null size.
            digestToSize = contentProvider.fetchContents(digests)

            // Kept as an ordered list rather than a set, so positions still line up with history
            // indices even when layers repeat.
            val layerDigests = v1Manifest.fsLayers.map { it.blobSum }

            val platforms = mutableSetOf<OsPlatform>()
            val layerHistory = mutableListOf<LayerHistory>()

            var manifestConfiguration: ManifestConfiguration? = null
            val maintainers = mutableSetOf<String>()

            v1Manifest.history.forEachIndexed { idx, historyDescr ->

                val v1Manifest = DeserializationUtils.decode<DockerV1Manifest1>(historyDescr.v1Compatibility) ?: return@forEachIndexed

                // Entries whose v1Compatibility fails to decode are skipped entirely, and an empty
                // os string adds no platform.
                v1Manifest.os?.let {
                    if (it.isNotEmpty()) {
                        platforms.add(OsPlatform(it, v1Manifest.osVersion, v1Manifest.architecture))
                    }
                }
                val config = v1Manifest.config
                val containerConfig = v1Manifest.containerConfig

                // Image configuration is taken from the first history entry
                if (idx == 0) {
                    // Here the image config wins over the container config, the reverse of the
                    // choice made for layer history below.
                    manifestConfiguration = (config ?: containerConfig)?.let {
                        toManifestConfiguration(it)
                    }
                }

                val dockerConfig = containerConfig ?: config
                if (dockerConfig != null) {

                    // getOrNull gives a null digest, and so a null size, when history is longer
                    // than fsLayers.
                    val digest = layerDigests.getOrNull(idx)
                    val size = digest?.let { digestToSize[it] }

                    val cmd = dockerConfig.cmd
                    // Entries without a command add no layer record, though their platform was
                    // already collected.
                    if (cmd != null) {
                        val command = cmd.joinToString(" ")

                        val histInfo = CommandDecoder.decode(command)
                        val (instructionName, instructionBody) = CommandDecoder.splitInstruction(histInfo)

                        histInfo.maintainer?.let { maintainers.add(it) }

                        // A missing creation time falls back to the current time, so the same
                        // manifest can give different timestamps on each call.
                        val createdAt = when {
                            v1Manifest.created != null -> v1Manifest.created!!
                            else -> ZonedDateTime.now()
                        }

                        // The layer id falls back from the layer digest to the v1 id and then to
                        // an empty string.
                        layerHistory.add(
                                LayerHistory(
                                        layerId = digest?.toString() ?: v1Manifest.id ?: "",
                                        createdAt = createdAt.toEpochSecond(),
                                        instructionName,
                                        instructionBody,
                                        size
                                )
                        )
                    }
                }
            }

            // manifestConfiguration stays null if the first history entry failed to decode or had
            // neither config.
            details = buildImageDetails(manifestConfiguration, maintainers, platforms, layerHistory)
        }

        // Iterates the deduplicated set, so a layer repeated in fsLayers appears once in the
        // contents.
        val contents = digests.map {
            DigestContent(it, ContentFormat.TAR, digestToSize[it])
        }

        return ManifestInfo(v1Manifest.mediaType, contents, details)
    }
}

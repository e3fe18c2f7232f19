/*
 * Reads a Docker manifest list and describes it as a ManifestInfo. It records each child manifest
 * twice, in the list's order: once as a nested ManifestInfo carrying its media type and OS
 * platform, and once as a DigestContent telling how to fetch it.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.DeserializationUtils
import circlet.packages.container.registry.info.DigestContent
import circlet.packages.container.registry.info.ManifestInfo
import circlet.packages.container.registry.info.OsPlatform
import circlet.packages.container.registry.info.config.ImageDetails
import circlet.packages.container.registry.model.manifest.ContentFormat
import circlet.packages.container.registry.model.manifest.docker.DockerMediaType
import circlet.packages.container.registry.model.manifest.docker.manifest_list.ManifestList

class DockerManifestListInfoProvider : ManifestInfoProvider {

    override suspend fun getManifestInfo(bytes: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {
        // Returns null when the bytes do not deserialize as a ManifestList.
        val manifest = DeserializationUtils.deserialize(ManifestList.serializer(), bytes) ?: return null

        val imageDetails = ImageDetails(
            manifests = manifest.manifests.map { manifestDescriptor ->
                ManifestInfo(
                    mediaType = manifestDescriptor.mediaType,
                    details = ImageDetails(
                        platform = with(manifestDescriptor.platform) { OsPlatform(os, osVersion, architecture) }
                    )
                )
            }
        )
        val digestContents = manifest.manifests.map { manifestDescriptor ->
            DigestContent(
                digest = manifestDescriptor.digest,
                format = DockerMediaType.byMediaType[manifestDescriptor.mediaType]?.contentFormat ?: ContentFormat.JSON,
                size = manifestDescriptor.size,
            )
        }

        // The outer media type comes from the list itself, not from its entries.
        return ManifestInfo(manifest.mediaType, digestContents, details = imageDetails)
    }
}

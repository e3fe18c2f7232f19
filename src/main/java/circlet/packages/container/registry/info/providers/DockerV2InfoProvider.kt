/*
 * Builds ManifestInfo from a Docker schema 2 manifest. The config and layers become content
 * entries, and image details are loaded only when a ContentProvider is given and the config digest
 * parses.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.DeserializationUtils
import circlet.packages.container.registry.info.ManifestInfo
import circlet.packages.container.registry.info.config.ImageDetails
import circlet.packages.container.registry.info.providers.DockerUtils.getImageDetails
import circlet.packages.container.registry.info.providers.DockerUtils.processManifestContent
import circlet.packages.container.registry.model.Digest
import circlet.packages.container.registry.model.manifest.docker.DockerMediaType
import circlet.packages.container.registry.model.manifest.docker.schema2.Manifest

class DockerV2InfoProvider : ManifestInfoProvider {

    override suspend fun getManifestInfo(manifestBS: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {

        // Bytes that decode to null give a null result.
        val v2Manifest = DeserializationUtils.decodeBytes<Manifest>(manifestBS) ?: return null

        var details: ImageDetails? = null
        if (contentProvider != null) {

            // An unparsable config digest leaves details null rather than failing the call.
            val digest = Digest.parse(v2Manifest.config.digest)
            if (digest != null) {
                details = getImageDetails(
                    digest,
                    v2Manifest.layers,
                    contentProvider
                )
            }
        }

        // Media types unknown to DockerMediaType, or ones that denote a manifest, map to a null
        // format; the rest use their type's format.
        val contents = processManifestContent(v2Manifest.config, v2Manifest.layers,
                digestToFormat = { mediaType ->
                    val dockerMediaType = DockerMediaType.getByMediaType(mediaType)
                    if (dockerMediaType != null) {
                        if (!dockerMediaType.isManifest) {
                            dockerMediaType.format
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
        )

        // The manifest's own media type is passed through unchanged.
        return ManifestInfo(v2Manifest.mediaType, contents, details)
    }
}

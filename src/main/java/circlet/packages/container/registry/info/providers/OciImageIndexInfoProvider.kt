/*
 * Decodes the bytes as an OCI image index and builds a ManifestInfo whose details hold one child
 * per listed manifest and whose contents hold each listed manifest's digest, format and size. Both
 * lists follow the index order, so child and content at the same position describe the same
 * manifest. If decoding yields null, the result is null. The contentProvider argument is never
 * used.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.DeserializationUtils
import circlet.packages.container.registry.info.DigestContent
import circlet.packages.container.registry.info.ManifestInfo
import circlet.packages.container.registry.info.OsPlatform
import circlet.packages.container.registry.info.config.ImageDetails
import circlet.packages.container.registry.model.manifest.ContentFormat
import circlet.packages.container.registry.model.manifest.oci.OciMediaType
import circlet.packages.container.registry.model.manifest.oci.image_index.ManifestIndex

class OciImageIndexInfoProvider : ManifestInfoProvider {

    override suspend fun getManifestInfo(bytes: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {
        return DeserializationUtils.decodeBytes(ManifestIndex.serializer(), bytes)?.let { manifestIndex ->
            ManifestInfo(
                manifestIndex.mediaType,
                details = ImageDetails(
                    children = manifestIndex.manifests.map {
                        val platform = with(it.platform) {
                            OsPlatform(os, osVersion, architecture)
                        }
                        // Each child carries only its media type with empty ImageDetails, so no
                        // nested details are resolved here.
                        ManifestInfo(it.mediaType,
                            details = ImageDetails()
                        )
                    }
                ),
                contents = manifestIndex.manifests.map {
                    // Unknown media types are treated as JSON content
                    val format = OciMediaType.mediaTypes[it.mediaType]?.format ?: ContentFormat.JSON
                    // The size is taken from the index entry as declared, not measured from
                    // fetched content.
                    DigestContent(it.digest, format, it.size)
                }
            )
        }
    }
}

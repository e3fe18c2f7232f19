/*
 * Decodes the bytes as an OCI schema manifest and builds a ManifestInfo from its media type,
 * content list and optional image details. Details are resolved only when a content provider is
 * given and the config digest parses. Contents are built from the config and layers whether or not
 * details are resolved.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.DeserializationUtils
import circlet.packages.container.registry.info.ManifestInfo
import circlet.packages.container.registry.model.Digest
import circlet.packages.container.registry.model.manifest.UnknownMediaType
import circlet.packages.container.registry.model.manifest.oci.OciMediaType
import circlet.packages.container.registry.model.manifest.oci.schema1.Manifest

class OciV1InfoProvider : ManifestInfoProvider {

    override suspend fun getManifestInfo(bytes: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {
        return DeserializationUtils.decodeBytes(Manifest.serializer(), bytes)?.let { manifestv1 ->
            val digest = contentProvider?.let {
                manifestv1.config.digest?.let(Digest::parse)
            }
            val details = digest?.let { dig ->
                contentProvider?.let { cp ->
                    DockerUtils.getImageDetails(dig, manifestv1.layers, cp)
                }
            }

            val contents = DockerUtils.processManifestContent(manifestv1.config, manifestv1.layers) {
                // Unrecognised types are wrapped rather than dropped, so the lookup always yields
                // a type.
                val ctype = OciMediaType.mediaTypes[it] ?: UnknownMediaType(it)
                // External media types give a null format.
                ctype.takeIf { !it.isExternal }?.format
            }

            ManifestInfo(
                manifestv1.mediaType,
                contents,
                details
            )
        }
    }
}

/*
 * Turns raw manifest bytes into a ManifestInfo by picking a parser from a fixed table keyed by
 * ManifestType. The table is built once in the companion object, so every ManifestFactory instance
 * shares the same provider objects. parseManifest looks up the provider and passes it the bytes
 * together with an optional ContentProvider for reaching related content. create does no type
 * detection and always parses as OCI_v1.
 */
package circlet.packages.container.registry.info

import circlet.packages.container.registry.info.ManifestType.*
import circlet.packages.container.registry.info.providers.DockerManifestListInfoProvider
import circlet.packages.container.registry.info.providers.DockerV1InfoProvider
import circlet.packages.container.registry.info.providers.DockerV2InfoProvider
import circlet.packages.container.registry.info.providers.HelmChartInfoProvider
import circlet.packages.container.registry.info.providers.ManifestInfoProvider
import circlet.packages.container.registry.info.providers.OciImageIndexInfoProvider
import circlet.packages.container.registry.info.providers.OciV1InfoProvider

class ManifestFactory {
    companion object {
        private val providers: Map<ManifestType, ManifestInfoProvider> = mapOf(
            Docker_v1 to DockerV1InfoProvider(),
            Docker_v2 to DockerV2InfoProvider(),
            Docker_ManifestList to DockerManifestListInfoProvider(),
            OCI_v1 to OciV1InfoProvider(),
            OCI_ImageIndex to OciImageIndexInfoProvider(),
            HelmChart to HelmChartInfoProvider()
        )
    }

    /**
     * Parses the given manifest bytes into the model.
     *
     * @param contentProvider to be used to retrieve other content related to this manifest.
     */
    suspend fun parseManifest(type: ManifestType, bytes: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {
        // A type with no table entry returns null instead of throwing.
        val provider = providers[type] ?: return null
        return provider.getManifestInfo(bytes, contentProvider)
    }


    suspend fun create(bytes: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {
        return parseManifest(OCI_v1, bytes, contentProvider)
    }
}

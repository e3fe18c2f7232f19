/*
 * Declares the single suspend entry point that turns raw manifest bytes into a ManifestInfo, which
 * may be null.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.ManifestInfo

interface ManifestInfoProvider {
    suspend fun getManifestInfo(manifestBS: ByteArray, contentProvider: ContentProvider?) : ManifestInfo?
}

/*
 * Image manifest details holding per-layer history and child manifests, both empty by default,
 * plus a tags list initialised to null.
 */
package circlet.packages.container.registry.info.config

import circlet.packages.container.registry.info.LayerHistory
import circlet.packages.container.registry.info.ManifestInfo

class ImageDetails(
        val layersHistory: List<LayerHistory> = emptyList(),
        val children: List<ManifestInfo> = emptyList()
): ManifestDetails {
    val tags: List<String>? = null
}

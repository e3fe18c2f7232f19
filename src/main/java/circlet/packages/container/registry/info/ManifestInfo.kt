package circlet.packages.container.registry.info

import circlet.packages.container.registry.info.config.ManifestDetails
import circlet.packages.container.registry.model.manifest.Versioned

/**
 * Collection of details from the manifest
 */
data class ManifestInfo(
    override val mediaType: String,
    val contents: List<DigestContent> = emptyList(),
    val details: ManifestDetails? = null
): Versioned

/*
 * Serializable manifest entry whose four fields, including the platform, must all be present when
 * decoding.
 */
package circlet.packages.container.registry.model.manifest

import circlet.packages.container.registry.model.Digest

import kotlinx.serialization.Serializable

@Serializable
internal data class Manifest(
    val mediaType: String,
    val size: Long,
    val digest: Digest,
    val platform: ManifestPlatform
)

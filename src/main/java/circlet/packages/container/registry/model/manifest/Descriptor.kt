/*
 * Serializable content descriptor in which only size and digest are required, so decoding input
 * without them fails; every other field defaults to null.
 */
package circlet.packages.container.registry.model.manifest

import kotlinx.serialization.Serializable

@Serializable
data class Descriptor(
    val mediaType: String? = null,
    val size: Long,
    val digest: String,
    val urls: List<String>? = null,
    val annotations: Map<String, String>? = null,
    val data: String? = null,
    val platform: Platform? = null,
    val artifactType: String? = null
)

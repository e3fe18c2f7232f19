/*
 * Serializable platform description in which architecture and os are required and every other
 * field defaults to null.
 */
package circlet.packages.container.registry.model.manifest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dotted keys os.version and os.features map to camel-case properties through SerialName.
 */
@Serializable
internal data class ManifestPlatform(
    val architecture: String,
    val os: String,
    @SerialName("os.version")
    val osVersion: String? = null,
    @SerialName("os.features")
    val osFeatures: List<String>? = null,
    val variant: String? = null,
    val features: List<String>? = null
)

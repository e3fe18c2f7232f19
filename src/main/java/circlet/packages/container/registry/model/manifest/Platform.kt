/*
 * Describes the OS and CPU architecture a manifest targets; the optional OS version and features
 * use dotted JSON keys.
 */
package circlet.packages.container.registry.model.manifest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Platform(
    val architecture: String,
    val os: String,
    @SerialName("os.version")
    val osVersion: String? = null,
    @SerialName("os.features")
    val osFeatures: String? = null,
    val variant: String? = null
)

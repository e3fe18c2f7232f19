/*
 * Serializable history entry of Manifest holding v1Compatibility as one unparsed string.
 */
package circlet.packages.container.registry.model.manifest.docker.schema1

import kotlinx.serialization.Serializable

@Serializable
public data class History(
    val v1Compatibility: String
)

/*
 * Serializable wrapper that holds a single icon name string.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApiIcon(
    val icon: String
)

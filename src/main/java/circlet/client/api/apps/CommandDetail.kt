/*
 * Serializable name and description of a single command.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CommandDetail(
    val name: String,
    val description: String
)

/*
 * Serializable description of one event parameter: its name, description, type name and whether it
 * may be null.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EventTypeParameterInfoDTO(
    val name: String,
    val description: String,
    val typeName: String,
    val nullable: Boolean
)

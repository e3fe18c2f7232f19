/*
 * Serializable pairing of an event type's code and name with the descriptions of its parameters.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EventTypeParametersInfoDTO(
    val code: String,
    val name: String,
    val evenTypeParameterInfoDTO: List<EventTypeParameterInfoDTO>,
)

/*
 * Serializable description of one event type, including the rights it lists, an optional link and
 * hint, and a sortOrder.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class EventTypeInfoDTO(
    val code: String,
    val name: String,
    val description: String,
    val rights: List<CRight>,
    val link: String?,
    val sortOrder: Int,
    val hint: String?
)

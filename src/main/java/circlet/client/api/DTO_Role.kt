package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A role as served by the older permissions API.
 */
@ApiSerializable
data class DTO_Role(
    val id: String,
    val name: String
)

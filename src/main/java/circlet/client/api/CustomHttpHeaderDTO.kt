package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom HTTP header that a webhook sends with each call; description is optional.
 */
@ApiSerializable
data class CustomHttpHeaderDTO(
    val name: String,
    val value: String,
    val description: String?
)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's settings for one subscription subject: whether it is on and which targets it covers.
 */
@ApiSerializable
data class ProfileSubscriptionSettingsDTO(
    val subjectCode: String,
    val enabled: Boolean,
    val targets: List<String>
)

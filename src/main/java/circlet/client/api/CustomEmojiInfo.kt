package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom emoji of the organization.
 */
@ApiSerializable
data class CustomEmojiInfo(
    val name: String,
    val attachmentId: String?,
    val provider: String?,
    val uploaded: KotlinXDateTime?,
    val deleted: Boolean
)

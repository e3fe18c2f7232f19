package circlet.client.api

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat contact found for a channel, with the contact name and e-mail.
 */
@ApiSerializable
data class ContactDetailsResponse(
    val channelId: String,
    val details: ChatContactDetails?,
    val contactName: String,
    val contactEmail: String
)

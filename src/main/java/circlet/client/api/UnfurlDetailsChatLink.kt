/*
 * Serializable inline unfurl for a chat link: a contact key, an optional reference to the chat
 * contact record, and a title.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsChatLink(
    val contactKey: String,
    @NotHttpApi
    val contact: Ref<ChatContactRecord>?,
    val title: String):
    InlineUnfurlDetails
